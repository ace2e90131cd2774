/*
 * Wraps a Pangle banner that has already won a bid and adapts it to the framework's banner
 * contract. load reports the win to Pangle, hooks interaction callbacks to the show listener,
 * publishes the banner's view, and only then signals loaded; destroy releases the Pangle ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.c2sTag

internal class PangleBannerC2SRender(
    private val bannerAd: PAGBannerAd
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var networkImpressionAware: Boolean = false
    override var showListener: AdapterShowListener? = null
    override var view: View? = null

    override fun destroy() {
        bannerAd.destroy()
    }

    override fun load() {
        // Reports the win using the same extra-info price the bid read; if the price is missing or
        // is not a Double, null is passed.
        bannerAd.win(bannerAd.mediaExtraInfo["price"] as? Double)
        bannerAd.setAdInteractionListener(object : PAGBannerAdInteractionListener {
            // Showing is only logged here: the show listener is told of dismissals and clicks, but
            // not of this event.
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.c2sTag) {
                    "Banner C2S showed: ${this@PangleBannerC2SRender}"
                }
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.c2sTag) {
                    "Banner C2S dismissed: ${this@PangleBannerC2SRender}"
                }
                showListener?.onDismissed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.c2sTag) {
                    "Banner C2S clicked: ${this@PangleBannerC2SRender}"
                }
                showListener?.onClicked()
            }
        })
        view = bannerAd.bannerView
        // Signalled last, so a listener reading view on loaded gets the banner.
        loadListener?.onLoaded()
    }
}
