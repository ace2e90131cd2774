/*
 * Routes LevelPlay impression callbacks by ad format. Interstitial and rewarded video are only
 * logged, because their impression info comes from show callbacks. Banner impressions are matched
 * to an adapter by auction id, and any other format logs a warning. register adds a single
 * listener that forwards each impression to handle.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerHandler
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData

internal object LevelPlayImpressionDataHandler {

    /**
     * A banner entry is removed on its first impression, so a repeat for the same auction id finds
     * nothing; a null from get is skipped without logging.
     */
    private val handlersByFormat =
        linkedMapOf<String, (LevelPlayImpressionData) -> Unit>(
            "banner" to { data: LevelPlayImpressionData ->
                LevelPlayBannerHandler.adaptersByAuctionId.remove(data.auctionId)
                    ?.get()
                    ?.let { adapter ->
                        XMediatorLogger.info(Category.levelPlay) { "Banner impression: $data" }
                        // Impression info is built from the LevelPlay data, with revenue scaled to
                        // eCPM.
                        adapter.showListener?.onNetworkImpression(data.toAdapterImpressionInfo())
                    }
            }
        )

    fun handle(impressionData: LevelPlayImpressionData) =
        when (impressionData.adFormat) {
            "interstitial", "rewarded_video" ->
                XMediatorLogger.debug(Category.levelPlay) {
                    "Impression info for interstitial and rewarded ads should come from onAdShowSucceed callback"
                }

            else ->
                handlersByFormat
                    .get(impressionData.adFormat)
                    ?.invoke(impressionData)
                    ?: XMediatorLogger.warning(Category.levelPlay) { "Unknown ad format $impressionData" }
        }

    private val listener = RegisterImpressionListener()
    private val registered = java.util.concurrent.atomic.AtomicBoolean(false)

    /** Registers the impression listener with LevelPlay, once per process. */
    fun register() {
        // compareAndSet lets only the first caller add the listener, even under concurrent calls;
        // later calls do nothing.
        if (registered.compareAndSet(false, true)) LevelPlay.addImpressionDataListener(listener)
    }
}
