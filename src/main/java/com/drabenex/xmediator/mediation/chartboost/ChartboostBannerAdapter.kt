/*
 * Wraps a Chartboost banner as a BannerAdapter. load() maps the requested BannerSize to a
 * Chartboost size, builds the Banner with bannerCallback, publishes it as view and starts caching.
 * The SDK answers through bannerCallback, which turns load, show, impression and click events into
 * loadListener and showListener calls. A successful load shows the banner at once, so onLoaded
 * always comes before onShowed. destroy() detaches the banner and clears view.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.content.Context
import android.view.View

import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.utils.category

/**
 * The context is used only to build the Banner, and params supplies the location and mediation
 * values passed with it.
 */
internal class ChartboostBannerAdapter(
    private val applicationContext: Context,
    private val params: ChartboostLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * Impressions reach showListener through onNetworkImpression, which onImpressionRecorded
     * calls.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * Replaced on each load(); null before the first load.
     */
    private var banner: Banner? = null

    /**
     * Listener calls use ?., so an event that arrives while a listener is unset is dropped.
     */
    private val bannerCallback = object : BannerCallback {
        override fun onAdRequestedToShow(event: ShowEvent) = Unit

        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            if (error == null)
                showListener?.onShowed()
            else {
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(
                        errorName = error.code.name
                    )
                )
                XMediatorLogger.warning(Category.category) { "Banner failed to show: ${error.code.name}" }
            }
        }

        // On success the load is reported first and the banner is then shown without waiting for a
        // show call. On failure the CacheError code name becomes a RequestFailed error.
        override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
            if (error == null) {
                XMediatorLogger.debug(Category.category) { "Ad loaded" }

                loadListener?.onLoaded()

                banner?.show()
            } else {
                XMediatorLogger.warning(Category.category) { "Banner failed to load: ${error.code.name}" }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        errorName = error.code.name
                    )
                )
            }
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            XMediatorLogger.debug(Category.category) { "Impression recorded" }
            showListener?.onNetworkImpression()
        }

        // The click is always logged, but showListener hears of it only when there is no
        // ClickError.
        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            XMediatorLogger.debug(Category.category) { "Ad clicked" }
            if (error == null)
                showListener?.onClicked()
        }
    }

    override fun load() {
        XMediatorLogger.debug(Category.category) { "Loading ad" }

        // For example, a Tablet request becomes LEADERBOARD, and any size type not listed here
        // falls back to STANDARD.
        val size = when (bannerSize) {
            is BannerSize.Phone -> Banner.BannerSize.STANDARD
            is BannerSize.Tablet -> Banner.BannerSize.LEADERBOARD
            is BannerSize.Mrec -> Banner.BannerSize.MEDIUM
            else -> Banner.BannerSize.STANDARD
        }

        banner = Banner(
            applicationContext,
            params.adLocation,
            size,
            bannerCallback,
            params.mediation
        )

        // view is set before caching starts, so it is already available when load() returns and
        // before any load result arrives.
        view = banner

        banner?.cache()
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.category) { "Destroying adapter" }

        // The banner field keeps its reference after detach; only view is cleared.
        banner?.detach()

        view = null
    }
}
