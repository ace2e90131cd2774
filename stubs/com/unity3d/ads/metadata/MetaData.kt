// Stand-in for Unity Ads' MetaData (outside code, not served by the registry): keeps the entries
// committed for the SDK.
package com.unity3d.ads.metadata

import android.content.Context

class MetaData(private val context: Context) {
    private val pending = mutableMapOf<String, Any?>()

    fun set(key: String, value: Any?): Boolean {
        pending[key] = value
        return true
    }

    fun commit() {
        synchronized(committed) { committed.putAll(pending) }
        pending.clear()
    }

    companion object {
        @JvmStatic
        val committed = mutableMapOf<String, Any?>()
    }
}
