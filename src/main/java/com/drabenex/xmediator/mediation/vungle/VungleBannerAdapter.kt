/*
 * Wraps a Vungle banner so the mediation core can load it and receive its events through the
 * BannerAdapter contract. load picks a context and a Vungle banner size, builds a BannerAd,
 * attaches the listener object and starts loading with the bid markup from the load params. That
 * listener translates each SDK callback: a successful load publishes the banner view and reports
 * the creative id, load failures go to the load listener, and clicks, impressions, play failures
 * and the end go to the show listener. destroy finishes the ad and clears the ad, its listener and
 * the view.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.vungleCategory
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

/**
 * Holds the activity only weakly; the application is the fallback context whenever the activity
 * has been collected or the params ask for the application context.
 */
internal class VungleBannerAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    /**
     * Stays null until onAdLoaded sets it from the banner; destroy resets it to null.
     */
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Set to true; this adapter reports impressions itself from onAdImpression through
     * showListener.
     */
    override var networkImpressionAware: Boolean = true
    /**
     * Kept so the listener can read the banner view and creative id and so destroy can finish the
     * ad; each load replaces it.
     */
    private var bannerAd: BannerAd? = null

    override fun load() {
        // The flag forces the application context; otherwise the activity is used while it is
        // still alive, falling back to the application once the weak reference is cleared.
        val context = when (loadParams.useApplicationContextForBanner) {
            true -> {
                XMediatorLogger.debug(Category.vungleCategory) { "Banner: using the application context" }
                application
            }
            else -> activityWeakReference.get() ?: application
        }
        val placementId = loadParams.placementId
        // Phone maps to the standard banner, Tablet to the leaderboard and Mrec to the Vungle
        // MREC; any other BannerSize falls back to the standard banner.
        val adSize = when (bannerSize) {
            BannerSize.Phone -> BannerAdSize.BANNER
            BannerSize.Tablet -> BannerAdSize.BANNER_LEADERBOARD
            BannerSize.Mrec -> BannerAdSize.VUNGLE_MREC
            else -> BannerAdSize.BANNER
        }
        // The listener is attached before load is called, so callbacks from this load reach the
        // adapter.
        bannerAd = BannerAd(context, placementId, adSize).also {
            it.adListener = bannerListener
            it.load(loadParams.adMarkup)
        }
    }

    /**
     * finishAd runs before the listener is detached; afterwards the adapter holds no banner, so a
     * second destroy has nothing to act on.
     */
    override fun destroy() {
        bannerAd?.finishAd()
        bannerAd?.adListener = null
        bannerAd = null
        view = null
    }

    /**
     * Declared below load but initialised while the adapter is constructed, since property
     * initialisers run before any method can be called.
     */
    private val bannerListener = object : BannerAdListener {

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.vungleCategory) { "Banner onAdLoaded: ${baseAd.placementId}" }
            // The view is read from the stored bannerAd, not from baseAd, so it comes out null if
            // destroy has already cleared the ad.
            view = bannerAd?.bannerView
            loadListener?.onLoaded(bannerAd?.creativeId)
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.vungleCategory) { "Banner onAdFailedToLoad: ${adError.code} ${adError.errorMessage}" }
            // The failure keeps the Vungle error message and code inside a RequestFailed error.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    reason = adError.errorMessage,
                    adapterCode = adError.code
                )
            )
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.vungleCategory) { "Banner onAdImpression: ${baseAd.placementId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Banner onAdClicked: ${baseAd.placementId}" }
            showListener?.onClicked()
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.error(Category.vungleCategory) { "Banner onAdFailedToPlay: ${adError.code} ${adError.errorMessage}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.code, adError.localizedMessage))
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Banner onAdEnd: ${baseAd.placementId}" }
            showListener?.onDismissed()
        }

        // Only logged; no listener is told when the banner starts.
        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Banner onAdStart: ${baseAd.placementId}" }
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Banner onAdLeftApplication: ${baseAd.placementId}" }
        }

    }
}
