/*
 * Each load call creates a new AdView, routes its listener through an ad-quality monitor and asks
 * the request builder for an AdRequest. Only a successful request makes that view the one the core
 * sees through view. destroy cancels any eCPM work and drops both view references.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

/**
 * The Google Ads banner: one AdView of the requested size, whose events GoogleAdsAdListener hands
 * to the core through the ad-quality monitor; bidding loads report their eCPM (BannerEcpmLambda).
 */
internal class BannerAdapter2(
    @JvmField val config: AdConfig,
    private val size: BannerSize,
    private val application: Application,
    private val activityRef: WeakReference<Activity>,
    @JvmField val logger: AdLogger,
    private val requestBuilder: AdRequestBuilderHelper,
    @JvmField val extractor: EcpmExtractor,
) : BannerAdapter, Expirable {
    /**
     * The expirationListener property reads and writes through this forwarder, so the adapter
     * keeps no listener field of its own.
     */
    @JvmField val expirationForwarder = PendingExpirationForwarder()
    @JvmField var adView: AdView? = null
    /** The view last given an ad request; it is what the core embeds. */
    @JvmField var currentBannerAdView: AdView? = null
    /** Runs a bidding load's eCPM report; cancelled on destroy. */
    @JvmField var scope: CoroutineScope? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = true
    /**
     * Setting anything other than an AdView stores null, because of the safe cast.
     */
    override var view: View?
        get() = currentBannerAdView
        set(value) { currentBannerAdView = value as? AdView }
    override var expirationListener: AdapterExpirationListener?
        get() = expirationForwarder.listener
        set(value) = expirationForwarder.setListener(value)

    override fun load() {
        logger.debug { "Adapter load() called" }
        val monitor = AdQualityServiceProvider.service
            .monitor(AdQualityAdInfo(null, config.adUnitId, AdType.BANNER, AdQualityMediation.ADMOB))
        val listener = GoogleAdsAdListener(this)
        adView = AdView(ContextUtils.resolveContext(config, activityRef, application)).apply {
            setAdSize(adSizeOf(size))
            adUnitId = config.adUnitId
            // The same GoogleAdsAdListener is passed as both the ad listener and the monitor
            // listener. The view gets the listener the monitor returns, cast to AdListener, so SDK
            // events pass through the monitor first.
            setAdListener(monitor.start(listener, listener) as AdListener)
        }
        // The request may arrive later through the callback. On Error the view never loads and
        // currentBannerAdView keeps its previous value, which is null on a first load.
        requestBuilder.buildRequest { request: Either<AdapterLoadError, AdRequest> ->
            when (request) {
                is Either.Success -> {
                    // adView is read again here: if destroy ran first it is null, so nothing loads
                    // and currentBannerAdView is set to null.
                    adView?.loadAd(request.value)
                    currentBannerAdView = adView
                }
                is Either.Error -> AdEventHelper.notifyLoadFailed(this, request.error, logger)
            }
        }
    }

    override fun destroy() {
        logger.debug { "Adapter destroy() called" }
        // Cancelling first stops a pending bidding eCPM report before the view is destroyed; the
        // scope field itself is not cleared.
        scope?.cancel()
        adView?.destroy()
        adView = null
        currentBannerAdView = null
    }
}

/** The Google banner size of a core banner size (a phone banner unless tablet or MREC). */
internal fun adSizeOf(size: BannerSize): AdSize = when (size) {
    // Tablet maps to the 728x90 leaderboard and Mrec to the 300x250 medium rectangle; every other
    // size gets the 320x50 banner.
    BannerSize.Tablet -> AdSize.LEADERBOARD
    BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
    else -> AdSize.BANNER
}
