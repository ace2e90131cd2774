/*
 * Loads one Fyber banner and passes the SDK's callbacks on to the mediation listeners. load builds
 * an ad spot with a view unit controller and an empty LinearLayout, which it exposes as view, then
 * requests the ad by spot id. FyberLoadListener then attaches FyberAdViewEventsListener to the
 * selected controller. If the spot is ready, it reports the load and binds the ad into the layout.
 * Display events become showListener calls. destroy releases the current spot and controller and
 * clears view.
 */
package com.drabenex.xmediator.mediation.fyber

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class FyberBannerAdapter(
    private val fyberLoadParams: FyberLoadParams,
    private val applicationContext: Context
) : BannerAdapter {
    /**
     * Each load replaces both of these; destroy releases only the current pair.
     */
    private var adSpot: InneractiveAdSpot? = null
    private var viewUnitController: InneractiveAdViewUnitController? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * True because this adapter reports impressions itself through onNetworkImpression in
     * FyberAdViewEventsListener.
     */
    override var networkImpressionAware: Boolean = true

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroying banner adapter $this" }

        adSpot?.destroy()
        viewUnitController?.destroy()
        view = null
    }


    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading banner adapter $this" }

        adSpot = InneractiveAdSpotManager.get().createSpot()
        // The controller is added to the spot before the request, because the success callback
        // reads the spot's selected unit controller.
        val viewUnitController = InneractiveAdViewUnitController()
        this.viewUnitController = viewUnitController
        viewUnitController.let {
            adSpot?.addUnitController(it)
        }

        // The container fills the parent's width and wraps its content's height. It is exposed as
        // view before any ad arrives and stays empty until a ready response binds the ad into it.
        val unitView: View = LinearLayout(applicationContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        view = unitView

        adSpot?.apply {
            // The listener is set before requestAd so that both the success and the failure
            // callback reach this adapter.
            setRequestListener(FyberLoadListener())
            val adRequest = InneractiveAdRequest(fyberLoadParams.spotId)
            requestAd(adRequest)
        }
    }

    inner class FyberLoadListener : InneractiveAdSpot.RequestListener {
        override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            // This reads the adapter's adSpot field, not the callback's parameter. The events
            // listener is attached before onLoaded so later impressions and clicks reach
            // showListener.
            this@FyberBannerAdapter.adSpot?.selectedUnitController?.setEventsListener(
                FyberAdViewEventsListener()
            )
            // A null spot, for example after destroy, counts as not ready.
            val isReady = this@FyberBannerAdapter.adSpot?.isReady ?: false
            if (isReady) {
                XMediatorLogger.debug(Category.loggerCategory) { "onInneractiveSuccessfulAdRequest: $adSpot" }
                // The creative id is the callback spot's localUniqueId.
                loadListener?.onLoaded(AdapterLoadInfo(creativeId = adSpot.localUniqueId))
                viewUnitController?.bindView((view as ViewGroup))
            } else {
                XMediatorLogger.debug(Category.loggerCategory) { "onInneractiveSuccessfulAdRequest: spot not ready" }
                // A successful request whose spot is not ready is still reported as a load
                // failure, named SPOT_NOT_READY.
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(errorName = "SPOT_NOT_READY")
                )
            }
        }

        override fun onInneractiveFailedAdRequest(
            adSpot: InneractiveAdSpot,
            error: InneractiveErrorCode
        ) {
            XMediatorLogger.debug(Category.loggerCategory) { "onInneractiveFailedAdRequest: $adSpot, $error" }
            // The error name is the InneractiveErrorCode constant's name.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = error.name)
            )
        }
    }

    inner class FyberAdViewEventsListener : InneractiveAdViewEventsListenerWithImpressionData {
        /**
         * This overload does nothing, so an impression is reported only once, from the overload
         * that carries ImpressionData.
         */
        override fun onAdImpression(adSpot: InneractiveAdSpot) {
            Unit
        }

        @Deprecated("Deprecated in Java")
        override fun onAdImpression(adSpot: InneractiveAdSpot, data: ImpressionData) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression: $adSpot, $data" }
            showListener?.onNetworkImpression()
        }

        /**
         * This event is only logged.
         */
        override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdWillCloseInternalBrowser: $adSpot" }
        }

        override fun onAdClicked(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: $adSpot" }
            showListener?.onClicked()
        }

        /**
         * Opening an external app and expanding the ad are both reported as onShowed, and
         * collapsing is reported as onDismissed.
         */
        override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdWillOpenExternalApp: $adSpot" }
            showListener?.onShowed()
        }

        override fun onAdExpanded(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdExpanded: $adSpot" }
            showListener?.onShowed()
        }

        override fun onAdCollapsed(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdCollapsed: $adSpot" }
            showListener?.onDismissed()
        }

        /**
         * A resize is only logged.
         */
        override fun onAdResized(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdResized: $adSpot" }
        }

        override fun onAdEnteredErrorState(
            adSpot: InneractiveAdSpot?,
            error: InneractiveUnitController.AdDisplayError
        ) {
            // Every display error becomes the same ShowFailed. The error's details appear only in
            // the log.
            XMediatorLogger.warning(Category.loggerCategory) { "onAdEnteredErrorState: $error" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }
    }
}
