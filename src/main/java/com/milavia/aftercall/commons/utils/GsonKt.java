package com.milavia.aftercall.commons.utils;

import com.milavia.aftercall.commons.utils.Gson;
import com.google.gson.GsonBuilder;

public final class GsonKt {
    public static final Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registers a custom serializer for Class objects, which Gson cannot handle by default.
        gsonBuilder.b(Class.class, new ClassSerializer());
        return gsonBuilder.create();
    }
}
