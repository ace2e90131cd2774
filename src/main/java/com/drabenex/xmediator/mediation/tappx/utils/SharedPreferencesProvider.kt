package com.drabenex.xmediator.mediation.tappx.utils

import android.content.Context

internal class SharedPreferencesProvider(private val context: Context) {
    /** A string from the app's default shared preferences, where CMPs store the IAB values. */
    fun getString(key: String): String? =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).getString(key, null)
}
