package com.milavia.aftercall.commons.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

fun createGson(): Gson {
    // Registers a custom serializer for Class objects, which Gson cannot handle by default.
    return GsonBuilder()
        .registerTypeAdapter(Class::class.java, ClassSerializer())
        .create()
}
