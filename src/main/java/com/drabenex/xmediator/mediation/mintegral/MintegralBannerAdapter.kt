/*
 * Loads and reports one Mintegral banner for the mediation layer. load builds an MBBannerView on
 * the weakly held activity and exposes it through view. It then chooses a Mintegral size, attaches
 * adListener and starts either a bid or a plain load. The listener turns Mintegral callbacks into
 * calls on loadListener and showListener, reading them when each callback arrives, so they should
 * be set before load. destroy releases the stored view.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.BannerAdWithCodeListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import java.lang.ref.WeakReference

internal class MintegralBannerAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val bannerSize: BannerSize
) : BannerAdapter {

    private var bannerView: MBBannerView? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Impressions are reported by the network through onLogImpression, which calls
     * onNetworkImpression.
     */
    override var networkImpressionAware = true
    override var view: View? = null

    override fun load() {

        XMediatorLogger.debug(Category.loggerCategory) { "load" }

        // Without a live activity the load fails with MISSING_ACTIVITY, and no view is created or
        // stored.
        val activity = activityWeakReference.get() ?: run {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }

        val mediationBannerView = MBBannerView(activity)
        // The view is exposed before loading so the host can read it once onLoaded arrives.
        view = mediationBannerView

        // Mrec gets type 2, while Phone, Tablet and every other size get 3; the second branch
        // therefore gives the same result as else.
        val mbridgeBannerSize = when {
            bannerSize == BannerSize.Mrec -> com.mbridge.msdk.out.BannerSize(2, 0, 0)

            bannerSize == BannerSize.Phone || bannerSize == BannerSize.Tablet -> com.mbridge.msdk.out.BannerSize(3, 0, 0)

            else -> com.mbridge.msdk.out.BannerSize(3, 0, 0)
        }

        mediationBannerView.init(mbridgeBannerSize, loadParams.placementId, loadParams.unitId)
        // The listener is attached before loadAd so that no callback from the load is missed.
        mediationBannerView.setBannerAdListener(adListener)

        loadAd(mediationBannerView)

        // Stored only after loading starts; destroy and the creative-id lookup depend on it.
        bannerView = mediationBannerView
    }

    /**
     * If load never got this far, for example because the activity was missing, bannerView is null
     * and nothing is released.
     */
    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy" }
        bannerView?.apply {
            release()
        }
    }

    /**
     * Forwards load success and failure, impressions, showFullScreen and clicks to the listeners;
     * close, leave-app and banner-close events are only logged.
     */
    private val adListener = object : BannerAdWithCodeListener {

        override fun onLoadSuccessed(ids: MBridgeIds) {

            XMediatorLogger.info(Category.loggerCategory) { "onLoadSuccessed for $ids" }

            // The creative id is taken from the stored view, and is null if no view has been
            // stored.
            loadListener?.onLoaded(AdapterLoadInfo(bannerView?.creativeIdWithUnitId))
        }

        override fun onLoadFailedWithCode(ids: MBridgeIds, errorCode: Int, errorMessage: String?) {

            XMediatorLogger.error(Category.loggerCategory) { MintegralFailureLog(ids, errorCode, errorMessage).invoke().toString() }

            // Passes Mintegral's numeric code and message on unchanged, so callers can tell
            // network failures apart.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = errorCode, reason = errorMessage))
        }

        override fun onLogImpression(ids: MBridgeIds) {

            XMediatorLogger.info(Category.loggerCategory) { MintegralCallbackLog(ids, 1).invoke().toString() }

            showListener?.onNetworkImpression()
        }

        override fun showFullScreen(ids: MBridgeIds) {

            XMediatorLogger.debug(Category.loggerCategory) { MintegralCallbackLog(ids, 3).invoke().toString() }

            // A full-screen open caused by the banner counts as the ad being shown.
            showListener?.onShowed()
        }

        override fun closeFullScreen(ids: MBridgeIds) {

            XMediatorLogger.debug(Category.loggerCategory) { MintegralCallbackLog(ids, 5).invoke().toString() }
        }

        override fun onClick(ids: MBridgeIds) {

            XMediatorLogger.debug(Category.loggerCategory) { MintegralCallbackLog(ids, 0).invoke().toString() }

            showListener?.onClicked()
        }

        override fun onLeaveApp(ids: MBridgeIds) {

            XMediatorLogger.debug(Category.loggerCategory) { MintegralCallbackLog(ids, 4).invoke().toString() }
        }

        override fun onCloseBanner(ids: MBridgeIds) {

            XMediatorLogger.debug(Category.loggerCategory) { MintegralCallbackLog(ids, 2).invoke().toString() }
        }
    }

    /**
     * A bid token selects loadFromBid; without one, a plain waterfall load is made.
     */
    private fun loadAd(banner: MBBannerView) {
        if (loadParams.bidToken != null) {
            XMediatorLogger.debug(Category.loggerCategory) { "loadFromBid" }
            banner.loadFromBid(loadParams.bidToken)
        } else {
            XMediatorLogger.debug(Category.loggerCategory) { "load without bid" }
            banner.load()
        }
    }
}
