/*
 * Holds one cached ad's id, partner, eCPM and priority, and prints them with shorter labels such
 * as id= and partner=.
 */
package com.weldedor.android.xmediator.core.internal

data class CacheInstance(
    val cacheId: String,
    val partnerName: String,
    val ecpm: Float,
    val priority: Int,
) {
    override fun toString() =
        buildString {
            append("CacheInstance(")
            append("id=")
            append(cacheId)
            append(", partner=")
            append(partnerName)
            append(", ecpm=")
            append(ecpm)
            append(", priority=")
            append(priority)
            append(')')
        }
}
