/*
 * Wraps a Tappx banner as a BannerAdapter. load builds a TappxBanner for the configured app key
 * and size, attaches the shared listener and starts the request, and the listener turns SDK
 * callbacks into calls on loadListener and showListener. The banner becomes view only when loading
 * succeeds, so view stays null after a failed load. destroy releases the SDK banner and drops the
 * stored reference.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.toAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.category
import com.drabenex.xmediator.mediation.tappx.utils.shortUuid
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.TappxBannerListener
import java.util.UUID

internal class TappxBannerAdapter(
    private val loadParams: TappxLoadParams,
    private val bannerSize: BannerSize,
    private val applicationContext: Context
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false

    private var banner: TappxBanner? = null
    override var view: View? = null

    /**
     * Short random id per adapter instance, so log lines from several banners can be told apart.
     */
    private val logTag = "Banner |${UUID.randomUUID().shortUuid}|"

    /**
     * Created once per adapter and attached to each banner that load builds.
     */
    private val listener = object : TappxBannerListener {
        override fun onBannerLoaded(bannerView: TappxBanner) {
            // Auto refresh is turned off as soon as an ad arrives, so the view handed over keeps
            // the ad that was reported as loaded.
            bannerView.setEnableAutoRefresh(false)
            XMediatorLogger.info(Category.category) { "$logTag onBannerLoaded" }
            view = bannerView
            loadListener?.onLoaded()
        }

        override fun onBannerLoadFailed(banner: TappxBanner?, error: TappxAdError) {
            XMediatorLogger.info(Category.category) { "$logTag onBannerLoadFailed: $error" }
            // The enum ordinal becomes adapterCode and its name becomes errorName; view is left as
            // it was.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.ordinal,
                    errorName = error.name
                )
            )
        }
        // Expand and collapse are only logged and nothing is forwarded to the listeners.
        override fun onBannerExpanded(banner: TappxBanner?) {
                XMediatorLogger.info(Category.category) { "$logTag onBannerExpanded" }
        }
        override fun onBannerCollapsed(banner: TappxBanner?) {
                XMediatorLogger.info(Category.category) { "$logTag onBannerCollapsed" }
        }
        override fun onBannerClicked(banner: TappxBanner) {
            XMediatorLogger.info(Category.category) { "$logTag onBannerClicked" }
            showListener?.onClicked()
        }
    }

    override fun load() {
        XMediatorLogger.info(Category.category) { "$logTag load" }
        val banner = TappxBanner(applicationContext, loadParams.appKey).apply {
            setListener(this@TappxBannerAdapter.listener)
            // Phone maps to 320x50, Tablet to 728x90 and Mrec to 300x250, and any other BannerSize
            // falls back to 320x50.
            setAdSize(
                when (bannerSize) {
                    BannerSize.Phone -> TappxBanner.AdSize.BANNER_320x50
                    BannerSize.Tablet -> TappxBanner.AdSize.BANNER_728x90
                    BannerSize.Mrec -> TappxBanner.AdSize.BANNER_300x250
                    else -> TappxBanner.AdSize.BANNER_320x50
                }
            )
            // The listener is attached before loadAd, so the load callbacks reach it.
            loadAd(loadParams.toAdRequest(applicationContext))
        }
        // Kept so that destroy can release it; view is set separately by the listener once loading
        // succeeds.
        this.banner = banner
    }

    override fun destroy() {
        XMediatorLogger.info(Category.category) { "$logTag destroy" }
        // With the null check, calling destroy before load, or a second time, does nothing.
        banner?.destroy()
        banner = null
    }
}
