/*
 * Keeps JS string items in the default SharedPreferences, opened on first use.
 */
package com.solrivia.mobile.js

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.solrivia.mobile.js.modules.LocalStorageBase

internal class AndroidLocalStorage(context: Context) : LocalStorageBase() {

    private val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    override suspend fun getItem(key: String): String? = try {
        prefs.getString(key, null)
    } catch (e: ClassCastException) {
        prefs.edit().remove(key).apply()
        null
    }

    /**
     * putString with a null value removes the key.
     */
    override suspend fun setItem(key: String, value: String?) =
        prefs.edit().putString(key, value).apply()
}
