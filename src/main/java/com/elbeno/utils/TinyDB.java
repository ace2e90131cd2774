package com.elbeno.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store over the app's default SharedPreferences (flags such as "is_premium" and
 * "is_consent"). A missing flag reads as false.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    private TinyDB(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static TinyDB getInstance(Context context) {
        return new TinyDB(context.getApplicationContext());
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
