/*
 * Wraps the AppLovin zone id string that keys banner and interstitial loads.
 */
package com.drabenex.xmediator.mediation.applovin.internal

data class ZoneId(
    @JvmField val zoneId: String
) {
    override fun toString(): String = "AppLovinLoadParams(zoneId=$zoneId)"
}
