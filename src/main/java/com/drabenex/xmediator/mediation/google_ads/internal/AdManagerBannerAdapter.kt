/*
 * Wraps a Google Ad Manager banner view as a mediation BannerAdapter. load() builds an
 * AdManagerAdView sized from the BannerSize and attaches the shared BannerAdListener2 and a
 * paid-event listener. It then registers the view with the ad-quality monitor, sends the request
 * and exposes the view through view. The listener properties are read only when callbacks fire, so
 * they should be set before load(). destroy() releases the native view.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.lang.ref.WeakReference
import java.util.Objects

internal class AdManagerBannerAdapter(
    private val bannerSize: BannerSize,
    @JvmField val loadParams: AdConfig,
    private val application: Application,
    @JvmField val eventSink: AdLogger,
    private val contextRef: WeakReference<out Context>
) : BannerAdapter, Expirable {

    /**
     * Stays null until load() runs; load() replaces it on each call.
     */
    @JvmField var adView: AdManagerAdView? = null
    /**
     * Backs expirationListener, so the listener is kept on the forwarder object rather than in a
     * field of this class.
     */
    @JvmField val expirationHolder = PendingExpirationForwarder()
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(value) {
            expirationHolder.setListener(value)
        }
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null

    /**
     * Created once per adapter with a back-reference to it, and reused by every view that load()
     * creates.
     */
    private val adListener: BannerAdListener2 = BannerAdListener2(this)

    /**
     * Each paid event from the SDK is forwarded as a network impression, to whatever showListener
     * is set at that moment.
     */
    private val paidEventListener = OnPaidEventListener {
        this.showListener?.onNetworkImpression()
    }

    override fun load() {
        eventSink.debug { "Adapter load() called" }
        // Resolves the context from the load params, the weak reference and the application.
        val adContext = ContextUtils.resolveContext(loadParams, contextRef, application)

        adView = AdManagerAdView(adContext).apply {
            // Maps the mediation size to one fixed Ad Manager size, for example Tablet to
            // LEADERBOARD; any other size gets BANNER.
            setAdSizes(
                when (bannerSize) {
                    BannerSize.Phone -> AdSize.BANNER
                    BannerSize.Tablet -> AdSize.LEADERBOARD
                    BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
                    else -> AdSize.BANNER
                },
            )
            adUnitId = loadParams.adUnitId
            adListener = this@AdManagerBannerAdapter.adListener
            // When the load params ask for it, child views of the banner cannot take focus.
            if (loadParams.blockDescendantsFocusability) {
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }

        adView?.adListener = adListener
        adView?.setOnPaidEventListener(paidEventListener)

        val adView = adView
        if (adView != null) {
            // Monitoring starts before loadAd so that the monitor is attached for the whole
            // request; requireNonNull throws if the view has no ad unit id.
            AdQualityServiceProvider.service.monitor(
                AdQualityAdInfo(
                    ad = adView,
                    adUnitId = Objects.requireNonNull(adView.adUnitId),
                    adType = AdType.BANNER,
                    mediation = AdQualityMediation.ADMANAGER
                ),
            ).start(
                adListener,
                adListener,
            )
        }

        // The request builder first gets the extras derived from loadParams, then the request
        // agent, then the tracking extras based on the context.
        adView?.loadAd(
            AdManagerAdRequest.Builder()
                .apply {
                    AdRequestExtras.apply(this, loadParams)
                }
                .setRequestAgent(loadParams.requestAgent)
                .apply {
                    AdRequestUtils.addExtras(this, contextRef, loadParams.trackingSettings)
                }
                .build(),
        )
        // The view is exposed right away, before the load result arrives.
        view = adView
    }

    override fun destroy() {
        eventSink.debug { "Adapter destroy() called" }
        // Only the native view is destroyed; adView and view keep their references.
        adView?.destroy()
    }

    /**
     * Reports that this adapter signals network impressions itself, through the paid-event
     * listener.
     */
    override var networkImpressionAware: Boolean = true
}
