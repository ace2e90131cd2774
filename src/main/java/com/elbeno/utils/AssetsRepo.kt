package com.elbeno.utils

import android.content.Context
import org.json.JSONObject

object AssetsRepo {
    /** Reads the array under [key] of the JSON asset [fileName] as promo items; a missing file or key gives none. */
    fun getJsonDataFromAsset(context: Context, fileName: String, key: String): List<ItemModel> {
        val array = try {
            val json = context.assets.open(fileName).bufferedReader().use { it.readText() }
            JSONObject(json).optJSONArray(key)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return emptyList()
        return (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            ItemModel(item.optString("campaign"), item.optString("link"), item.optString("image"), item.optString("cta"))
        }
    }
}
