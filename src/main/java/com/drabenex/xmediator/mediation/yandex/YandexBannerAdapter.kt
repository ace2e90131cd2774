/*
 * Wraps a Yandex BannerAdView as a mediation banner adapter: load builds and starts the view, and
 * a listener forwards Yandex load, click and impression events to the core's listeners.
 */
package com.drabenex.xmediator.mediation.yandex

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * Yandex implementation of the banner adapter. This class acts as a proxy
 * between our interface and Yandex internal listener interfaces.
 */
internal class YandexBannerAdapter(
    private val context: Context,
    private val adUnitId: String,
    private val bannerAdSize: BannerAdSize,
    private val adRequest: AdRequest
) : BannerAdapter {

    /**
     * Null until load runs; each load replaces it with a freshly built BannerAdView.
     */
    override var view: View? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Impressions are reported by the network itself through onNetworkImpression in the listener
     * below.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * Does nothing before load, since view is null then.
     */
    override fun destroy() {
        (view as? BannerAdView)?.destroy()
    }

    override fun load() {
        // The size and event listener are set before loadAd so the load callbacks reach this
        // adapter.
        view = BannerAdView(context).apply {
            setAdSize(bannerAdSize)
            setBannerAdEventListener(AdListener())
            loadAd(adRequest)
        }
    }

    /**
     * As an inner class, each callback reads the adapter's current loadListener and showListener
     * at the moment it fires; a null listener drops the event.
     */
    inner class AdListener : BannerAdEventListener {
        override fun onAdClicked() {
            XMediatorLogger.debug(Category.yandexCategory) { "Banner clicked: $adUnitId" }
            showListener?.onClicked()
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            XMediatorLogger.info(Category.yandexCategory) { "Banner failed to load: $adUnitId, ${error.description}" }
            // Yandex's numeric code and description are carried into RequestFailed for the core.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.code,
                    reason = error.description
                )
            )
        }

        override fun onAdLoaded() {
            XMediatorLogger.info(Category.yandexCategory) { "Banner loaded: $adUnitId" }
            loadListener?.onLoaded()
        }

        /**
         * The impression data is not forwarded; only the event is reported.
         */
        override fun onImpression(impressionData: ImpressionData?) {
            XMediatorLogger.info(Category.yandexCategory) { "Banner impression: $adUnitId" }
            showListener?.onNetworkImpression()
        }
    }
}
