/*
 * Wraps one Banner under a fixed placement id and hooks its callbacks in init, so clicks,
 * impressions and successful loads reach the shared notifier tagged with that id. The last
 * successful load result is kept, and the other members call straight through to the banner.
 */
package com.weldedor.android.xmediator.core.banner

import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult

class BannerWrapper(
    private val eventNotifier: BannerEventNotifier,
    private val placementId: String,
    private val banner: Banner
) {

    init {
        banner.listener = (object: Banner.Listener {
            override fun onClicked() {
                eventNotifier.onClicked(placementId)
            }

            override fun onImpression(impressionData: ImpressionData) {
                eventNotifier.onImpression(placementId, impressionData)
            }

            override fun onLoaded(loadResult: LoadResult) {
                // The result is stored before it is forwarded, so it is already set when any
                // listener hears of the load.
                this@BannerWrapper.loadResult = loadResult
                eventNotifier.onLoaded(placementId, loadResult)
            }

            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
                // Load failures are not forwarded to the notifier.
            }
        })
    }

    /**
     * Stays null until the first successful load, and failed loads leave it unchanged.
     */
    var loadResult: LoadResult? = null
        private set

    var adSpace: String?
        get() = banner.adSpace
        set(value) {
            banner.adSpace = value
        }

    val isReady: Boolean get() = banner.isReady()

    fun load() = banner.load()

    val view: View get() = banner.view
}
