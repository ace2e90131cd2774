/*
 * Shared registry from LevelPlay auction id to the banner adapter that loaded it; weak references
 * keep entries from holding adapters alive.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal class LevelPlayBannerHandler private constructor() {

    companion object {
        val instance = LevelPlayBannerHandler()
        val adaptersByAuctionId: MutableMap<String, WeakReference<LevelPlayBannerAdapter>> = ConcurrentHashMap()
    }
}
