/*
 * Mutable per-zone record: an in-use flag and a queue of AppLovinAd objects.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinAd
import java.util.LinkedList

data class PreloadedAd(
    var inUse: Boolean,
    val queue: LinkedList<AppLovinAd> = LinkedList()
)
