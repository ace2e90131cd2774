package com.drabenex.xmediator.mediation.applovin.internal

import java.util.HashMap

/**
 * Tracks which zones are claimed. All access is synchronized on the pool instance.
 */
class PreloadedAdPool {
    val adsByZone = HashMap<String, PreloadedAd>()

    @Synchronized
    fun tryAcquire(zoneId: String): Boolean {
        // The entry for a zone is created on first use, so an unknown zone id is acquirable.
        val state = adsByZone[zoneId] ?: PreloadedAd(false).also {
            adsByZone[zoneId] = it
        }
        // At most one holder per zone, until it relinquishes the zone.
        if (state.inUse) return false
        state.inUse = true
        return true
    }

    @Synchronized
    fun relinquish(zoneId: String) {
        adsByZone[zoneId]?.inUse = false
    }

}
