/*
 * Loads a Pangle banner for one placement and size, then exposes its view to the caller. Click and
 * dismiss events go to showListener, while impressions are only logged. The view and bannerAd
 * fields stay null until a load succeeds. Destroy releases the Pangle ad and clears the view, so
 * the expected order is load, then show the view, then destroy.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.view.View

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.tag

internal class PangleBannerAdapter(
    private val loadParams: PangleLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * Left false; the onAdShowed callback below only logs and never calls showListener.
     */
    override var networkImpressionAware: Boolean = false
    /**
     * Kept only so destroy can release the Pangle ad; null until onAdLoaded runs.
     */
    private var bannerAd: PAGBannerAd? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.tag) { "Banner destroy, placement ${loadParams.placementId}" }
        // Before a successful load bannerAd is null, so destroy then only clears view.
        bannerAd?.destroy()
        // Clearing view means callers reading it after destroy get null rather than a released
        // banner.
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.tag) { "Banner load, placement ${loadParams.placementId}" }
        // Width and height pass straight through, for example a 320 by 50 BannerSize becomes
        // PAGBannerSize(320, 50).
        PAGBannerAd.loadAd(loadParams.placementId, PAGBannerRequest(PAGBannerSize(bannerSize.width, bannerSize.height)), object : PAGBannerAdLoadListener {
            override fun onError(code: Int, message: String?) {
                XMediatorLogger.warning(Category.tag) { "Banner load failed, placement ${loadParams.placementId}, code $code, message $message" }
                // The Pangle error code and message are forwarded, with null for the second field;
                // view and bannerAd stay unchanged.
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, null, message))
            }

            override fun onAdLoaded(ad: PAGBannerAd) {
                XMediatorLogger.info(Category.tag) { "Banner loaded, placement ${loadParams.placementId}" }
                // The interaction listener is set on the new ad before its view is handed out, so
                // clicks are caught from the first display.
                ad.setAdInteractionListener(object : PAGBannerAdInteractionListener {
                    override fun onAdShowed() {
                        XMediatorLogger.debug(Category.tag) { "Banner onAdShowed, placement ${loadParams.placementId}" }
                    }

                    override fun onAdClicked() {
                        XMediatorLogger.debug(Category.tag) { "Banner onAdClicked, placement ${loadParams.placementId}" }
                        showListener?.onClicked()
                    }

                    override fun onAdDismissed() {
                        XMediatorLogger.debug(Category.tag) { "Banner onAdDismissed, placement ${loadParams.placementId}" }
                        showListener?.onDismissed()
                    }
                })
                // The banner's own view is exposed as this adapter's view.
                view = ad.bannerView
                bannerAd = ad
                // Signalled last, so a listener reading view on loaded gets the banner.
                loadListener?.onLoaded()
            }
        })
    }
}
