/*
 * Stores one SDK key in private shared preferences of the application context. A missing or blank
 * stored value makes load return null, even though save accepts a blank key.
 */
package com.talnevia.billing

import android.content.Context

import androidx.core.content.edit

object SelnodexSdkKeyStore {

    private const val PREFS = "talnevia_selnodex"
    private const val KEY_SDK_KEY = "sdk_key"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun load(context: Context): String? =
        prefs(context).getString(KEY_SDK_KEY, null)?.takeIf { it.isNotBlank() }

    fun save(context: Context, sdkKey: String) {
        prefs(context).edit { putString(KEY_SDK_KEY, sdkKey) }
    }
}
