/*
 * Keeps a small call log in private shared preferences as one JSON object, keyed by source plus
 * number or name in lower case. Every write reads the whole map through getAll, sets one entry and
 * writes the full map back, so an entry with an existing key replaces the earlier one.
 */
package com.milavia.aftercall.commons.calllog

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milavia.aftercall.commons.utils.createGson

object ACCallLogUtils {
    private const val PREF_NAME = "voip_call_log"
    private const val KEY_CALLS = "last_calls"

    private val gson: Gson = createGson()

    private fun getKey(log: ACSimpleCallLog): String {
        // For example, source "system" and number "+123" give the key "system_+123".
        return "${log.source}_${log.numberOrName}".lowercase()
    }

    private fun saveAll(context: Context, map: Map<String, ACSimpleCallLog>) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CALLS, gson.toJson(map)).apply()
    }

    fun addOrUpdate(context: Context, entry: ACSimpleCallLog): ACSimpleCallLog {
        val mutableMap = getAll(context).toMutableMap()
        val key = getKey(entry)
        mutableMap[key] = entry
        saveAll(context, mutableMap)
        return entry
    }

    fun getAll(context: Context): Map<String, ACSimpleCallLog> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val json = prefs.getString(KEY_CALLS, "{}") ?: "{}"
        val type = object : TypeToken<Map<String, ACSimpleCallLog>>() {}.type
        return gson.fromJson(json, type)
    }

    fun getAllAsList(context: Context): List<ACSimpleCallLog> {
        val map = getAll(context)
        // Newest first; entries with equal timestamps keep the map's order.
        return map.values.sortedByDescending { it.timestamp }
    }

    fun getByKey(context: Context, key: String): ACSimpleCallLog? {
        // Lowercased to match how getKey builds keys.
        return getAll(context)[key.lowercase()]
    }
}
