/*
 * Loads a banner through the Facebook AdView and reports the results to the mediation layer's
 * listeners. load() creates the AdView, publishes it as view, and requests an ad with a config
 * that carries the shared adListener and, when present, the bid payload. The SDK callbacks then
 * send load success or failure to loadListener, and clicks and impressions to showListener. Both
 * listeners are read only when a callback fires, so any event that arrives while one is null is
 * dropped. destroy releases the current AdView.
 */
package com.drabenex.xmediator.mediation.facebook

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.getLogTag
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView

internal class FacebookBannerAdapter(
    private val applicationContext: Context,
    private val params: FacebookLoadParams
) : BannerAdapter {
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    /**
     * Set to true; onLoggingImpression reports the SDK's own impression through
     * onNetworkImpression.
     */
    override var networkImpressionAware = true

    private var adView: AdView? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.getLogTag()) { "[facebook] destroying facebook banner" }

        // Does nothing when load was never called, because adView is still null.
        adView?.destroy()
    }

    override fun load() {
        XMediatorLogger.debug(Category.getLogTag()) { "[facebook] loading banner ad, params=$params" }

        val placementId = params.placementId
        val payload = params.payload

        // Each load creates a new AdView and points both adView and the public view at it, so the
        // host shows the same object that requests the ad.
        adView = AdView(applicationContext, placementId, payload).also { view = it }

        XMediatorLogger.debug(Category.getLogTag()) { "[facebook] request ad - payload: $payload" }

        val loadConfig = adView
            ?.buildLoadAdConfig()
            ?.apply {
                withAdListener(adListener)
                // The bid is attached only when a payload exists; otherwise the request carries
                // just the placement id given to the AdView.
                if (payload != null) withBid(payload)
            }
            ?.build()

        // adView was assigned just above, so the safe-call chain reaches build and produces the
        // config that !! expects.
        adView?.loadAd(loadConfig!!)
    }

    /**
     * Property initializers run during construction, so this listener already exists by the time
     * load can reference it.
     */
    private val adListener = object : AdListener {
        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.getLogTag()) { "[facebook] ad loaded." }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onError(ad: Ad?, error: AdError) {
            XMediatorLogger.info(Category.getLogTag()) { "[facebook] ad load failed ${error.errorMessage}, code: ${error.errorCode}" }
            // The SDK's numeric error code is carried in RequestFailed so that callers can tell
            // failures apart.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode))
        }

        override fun onAdClicked(ad: Ad?) {
            XMediatorLogger.debug(Category.getLogTag()) { "[facebook] ad clicked" }
            showListener?.onClicked()
        }

        override fun onLoggingImpression(ad: Ad?) {
            XMediatorLogger.debug(Category.getLogTag()) { "[facebook] impression logged" }
            // The SDK's impression callback is what drives the network impression reported
            // upstream.
            showListener?.onNetworkImpression()
        }
    }
}
