/*
 * Wraps a prepared banner request so the mediation core can load it into a banner view and receive
 * load, show, click and impression events. load creates the view, stores it both as the private
 * bannerView and as the exposed view, attaches the shared listener, and starts loading. The
 * listener forwards SDK callbacks to whichever loadListener and showListener are set when the
 * event arrives. destroy releases the request and the view, then clears view.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.content.Context
import android.view.View

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stackCategory

import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

internal class StackBannerAdapter(
    private val bannerRequest: BannerRequest,
    private val applicationContext: Context
) : BannerAdapter {
    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Set to true, matching the listener, which forwards SDK impressions through
     * showListener.onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    private var bannerView: BannerView? = null
    /**
     * Every forward uses a safe call, so an event that arrives while the matching listener is null
     * is dropped without error.
     */
    private val listener = object : BannerListener {
        override fun onAdClicked(ad: BannerView) {
            XMediatorLogger.debug(Category.stackCategory) { "onAdClicked" }
            showListener?.onClicked()
        }

        // Expiry is only logged, and neither listener is told.
        override fun onAdExpired(ad: BannerView) {
            XMediatorLogger.warning(Category.stackCategory) { "onAdExpired: ${this@StackBannerAdapter}" }
        }

        override fun onAdImpression(ad: BannerView) {
            XMediatorLogger.debug(Category.stackCategory) { "onAdImpression" }
            showListener?.onNetworkImpression()
        }

        override fun onAdLoadFailed(ad: BannerView, bmError: BMError) {
            XMediatorLogger.debug(Category.stackCategory) { "onAdLoadFailed: ${bmError.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = bmError.code,
                    reason = bmError.message
                )
            )
        }

        override fun onAdLoaded(ad: BannerView) {
            XMediatorLogger.debug(Category.stackCategory) { "onAdLoaded" }
            // The creative ID is read from the request's auction result and is null when that
            // result is null.
            loadListener?.onLoaded(bannerRequest.auctionResult?.creativeId)
        }

        override fun onAdShowFailed(ad: BannerView, bmError: BMError) {
            XMediatorLogger.error(Category.stackCategory) { "onAdShowFailed: ${bmError.message}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    bmError.code,
                    bmError.message
                )
            )
        }
    }

    override fun destroy() {
        bannerRequest.destroy()
        bannerView?.destroy()
        view = null
    }

    override fun load() {
        BannerView(applicationContext).apply {
            bannerView = this
            // view is set before loading starts, so it is non-null even if the load later fails.
            view = this
            setListener(listener)
            load(bannerRequest)
        }
    }
}
