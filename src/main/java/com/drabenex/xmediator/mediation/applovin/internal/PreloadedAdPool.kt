package com.drabenex.xmediator.mediation.applovin.internal

import java.util.HashMap

/**
 * Tracks which zones are claimed. All access is synchronized on the pool instance.
 */
class PreloadedAdPool {
    private val adsByZone = HashMap<String, PreloadedAd>()

    @Synchronized
    fun tryAcquire(zoneId: String): Boolean {
        // The entry for a zone is created on first use, so an unknown zone id is acquirable.
        val state = adsByZone[zoneId] ?: PreloadedAd(false).also {
            adsByZone[zoneId] = it
        }
        // At most one holder per zone. Nothing here releases it, so the zone stays claimed after
        // the first successful call.
        if (state.inUse) return false
        state.inUse = true
        return true
    }

}
