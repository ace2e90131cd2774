/*
 * Loads and renders one AppLovin MAX native ad for the mediation layer. A single MaxNativeAdLoader
 * is created with the adapter, and its NativeListener and RevenueListener turn MAX callbacks into
 * loadListener, showListener and expiration events. A loaded ad is kept only if it came with a
 * waterfall and the ad quality report allows showing it. render then binds the caller's NativeView
 * into a MaxNativeAdView and lists the components the ad supplies. ad and ready are shared state:
 * isReady needs both, and destroy, expiry and load failures reset ready.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

internal class ApplovinNativeAdapter(
    internal val adUnitId: String,
    private val context: Context,
    private val category: Category,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<String, String>,
) : NativeAdapter,
    Expirable {

    /**
     * The expiration listener lives in this notifier rather than in a field, and destroy clears
     * its delegate.
     */
    private val expirationHolder = ExpirationNotifier()
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(value) = expirationHolder.setDelegate(value)

    /**
     * Every callback reaches these through safe calls, so an event with no listener set is
     * dropped.
     */
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * True only after onNativeAdLoaded stored an ad that passed its checks. It becomes false again
     * after a load failure, an expiry or destroy.
     */
    override fun isReady(): Boolean = ready && ad != null
    /**
     * The first segment of a random UUID (eight hex characters), used only to tell adapters apart
     * in log lines.
     */
    private val adapterId: String = UUID.randomUUID().toString().split("-").first()
    /**
     * One loader serves the adapter's whole lifetime and is destroyed in destroy.
     */
    private val nativeAdLoader: MaxNativeAdLoader = MaxNativeAdLoader(adUnitId, context)
    private var ad: MaxAd? = null
    private var ready: Boolean = false
    /**
     * Kept so that destroy can empty the rendered view.
     */
    private var nativeAdView: MaxNativeAdView? = null

    /**
     * The listeners are registered at construction, so they are in place before any load.
     */
    init {
        nativeAdLoader.setRevenueListener(RevenueListener())
        nativeAdLoader.setNativeAdListener(NativeListener())
    }

    fun describe(message: String): String =
        "Native { adapterId: $adapterId, adUnitId: $adUnitId } - $message"

    @Suppress("LongMethod")
    override suspend fun render(
        view: NativeView,
        maxResolutionTimeWindow: String?,
    ): Either<AdapterShowError, NativeAdapterView> {
        XMediatorLogger.info(category) { describe("render") }
        // ad is read once into nativeAd, so the null check and the binding both use the same
        // value.
        ad.let { nativeAd ->
            return if (nativeAd == null) {
                XMediatorLogger.error(category) { describe("render - Ad not loaded") }
                Either.Error(AdapterShowError.ShowFailed(errorName = "ad_not_loaded"))
            } else {
                // Any exception thrown while binding becomes ShowFailed with adapter code 100600
                // instead of escaping the suspend call.
                try {
                    bindAd(view, nativeAd, maxResolutionTimeWindow)
                } catch (e: Exception) {
                    XMediatorLogger.error(category) { describe("render - Exception: $e") }
                    AdapterShowError.ShowFailed(adapterCode = 100600).error()
                }
            }
        }
    }

    private fun bindAd(
        view: NativeView,
        nativeAd: MaxAd,
        maxResolutionTimeWindow: String?,
    ): Either<AdapterShowError, NativeAdapterView> {

        // Each asset present on the ad is listed as an available component even if the NativeView
        // has no matching view. A view id is bound only when both the asset and the view exist.
        val viewBinderBuilder = MaxNativeAdViewBinder.Builder(view.root)

        val supportedNativeComponents = mutableSetOf<NativeComponent>()

        // If nativeAd.nativeAd is null, every check below fails and the result has an empty
        // component set.
        if (nativeAd.nativeAd?.title != null) {
            supportedNativeComponents.add(NativeComponent.TITLE_LABEL)
            view.title?.let { viewBinderBuilder.setTitleTextViewId(it.id) }
        }

        if (nativeAd.nativeAd?.body != null) {
            supportedNativeComponents.add(NativeComponent.BODY_LABEL)
            view.body?.let { viewBinderBuilder.setBodyTextViewId(it.id) }
        }

        if (nativeAd.nativeAd?.advertiser != null) {
            supportedNativeComponents.add(NativeComponent.ADVERTISER_LABEL)
            view.advertiser?.let { viewBinderBuilder.setAdvertiserTextViewId(it.id) }
        }

        if (nativeAd.nativeAd?.callToAction != null) {
            supportedNativeComponents.add(NativeComponent.CALL_TO_ACTION_BUTTON)
            view.callToAction?.let { viewBinderBuilder.setCallToActionButtonId(it.id) }
        }

        if (nativeAd.nativeAd?.icon != null) {
            supportedNativeComponents.add(NativeComponent.ICON_IMAGE_VIEW)
            view.icon?.let { viewBinderBuilder.setIconImageViewId(it.id) }
        }

        // The star rating is only bound when it is at least 3.0
        if (nativeAd.nativeAd?.starRating?.takeIf { it.toFloat() >= 3.0f } != null) {
            supportedNativeComponents.add(NativeComponent.STAR_RATING_VIEW)
            view.starRating?.let { viewBinderBuilder.setStarRatingContentViewGroupId(it.id) }
        }

        if (nativeAd.nativeAd?.optionsView != null) {
            supportedNativeComponents.add(NativeComponent.OPTIONS_VIEW)
            view.options?.let { viewBinderBuilder.setOptionsContentViewGroupId(it.id) }
        }

        if (nativeAd.nativeAd?.mediaView != null) {
            supportedNativeComponents.add(NativeComponent.MEDIA_VIEW)
            view.media?.let { viewBinderBuilder.setMediaContentViewGroupId(it.id) }
        }

        val nativeAdViewBinder = viewBinderBuilder.build()

        val nativeAdView = MaxNativeAdView(nativeAdViewBinder, context)
        // The placement changes only when a window is given. Otherwise the loader keeps whatever
        // placement an earlier render set.
        maxResolutionTimeWindow?.let { timeWindow -> nativeAdLoader.setPlacement(timeWindow) }
        nativeAdLoader.render(nativeAdView, nativeAd)
        // Stored so that destroy can clear it later.
        this.nativeAdView = nativeAdView

        // availableComponents reflects what the ad supplies, not which views were actually bound.
        return Either.Success(
            NativeAdapterView(
                nativeAdView = nativeAdView,
                availableComponents = supportedNativeComponents,
            )
        )
    }

    override fun destroy() {
        XMediatorLogger.info(category) { describe("destroy") }
        // ready drops first, so isReady is false at once. The ad is then released through the
        // loader's destroy(MaxAd), and the listeners are detached before the loader's own
        // destroy().
        ready = false
        nativeAdView?.removeAllViews()
        nativeAdView = null
        ad?.apply(nativeAdLoader::destroy)
        ad = null
        nativeAdLoader.apply {
            setNativeAdListener(null)
            setRevenueListener(null)
            destroy()
        }
        loadListener = null
        showListener = null
        // Clearing the delegate stops further expiration notifications from reaching the old
        // listener.
        expirationHolder.setDelegate(null)
    }

    override fun load() {
        XMediatorLogger.info(category) { describe("load") }
        // These parameters are set on the shared loader before loadAd, so they stay set for any
        // later load.
        if (disableAutoRetries) {
            XMediatorLogger.debug(category) { describe("load - disableAutoRetries") }
            nativeAdLoader.setExtraParameter("disable_auto_retries", true.toString())
        }
        loadExtraParams.forEach { (key, value) -> nativeAdLoader.setExtraParameter(key, value) }
        nativeAdLoader.loadAd()
    }

    inner class RevenueListener : MaxAdRevenueListener {

        /**
         * A paid revenue event serves as the impression signal. It is converted with
         * toImpressionInfo and passed to showListener, if one is set.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { describe("onAdRevenuePaid - network: ${ad.networkName}") }
            val impressionInfo = ad.toImpressionInfo()
            showListener?.onNetworkImpression(impressionInfo)
        }
    }

    inner class NativeListener : MaxNativeAdListener() {

        override fun onNativeAdLoaded(
            view: MaxNativeAdView?,
            ad: MaxAd,
        ) {
            // An ad without a waterfall is rejected with code 100301 and is not stored, so ad and
            // ready keep their previous values.
            if (ad.isWithoutWaterfall()) {
                XMediatorLogger.error(category) {
                    describe("onNativeAdLoaded - invalid, network: ${ad.networkName}")
                }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        adapterCode = 100301,
                        errorName = "invalid_ad",
                    )
                )
            } else {
                XMediatorLogger.info(category) {
                    describe("onNativeAdLoaded - network: ${ad.networkName}")
                }
                // Also reported under the AppLovin adapter category
                XMediatorLogger.info(LogTags.APPLOVIN_TAG) {
                    describe("onNativeAdLoaded - network: ${ad.networkName}")
                }
                // Only an ad the ad quality monitor allows is stored and reported as loaded. Its
                // revenue is converted to a price under reported_ecpm.
                val report = AdQualityServiceProvider.service.monitor(
                    AdQualityAdInfo(
                        ad = ad,
                        adUnitId = ad.adUnitId,
                        adType = AdType.NATIVE,
                        mediation = AdQualityMediation.MAX,
                    )
                )

                if (report.canShow()) {
                    this@ApplovinNativeAdapter.ad = ad
                    ready = true
                    loadListener?.onLoaded(
                        AdapterLoadInfo(
                            creativeId = ad.creativeId,
                            subNetwork = ad.networkName,
                            mapOf("reported_ecpm" to ad.revenueToPrice()),
                        )
                    )
                } else {
                    // A blocked ad is reported as failed and released through the loader. The
                    // whole adapter is then destroyed by a task posted to the main looper rather
                    // than inside this callback.
                    val error = AdapterLoadError.Blocked(reason = "Blocked by ad quality")
                    XMediatorLogger.warning(category) { describe("onNativeAdLoaded - $error") }
                    loadListener?.onFailedToLoad(error)
                    nativeAdLoader.destroy(ad)
                    Handler(Looper.getMainLooper()).post {
                        destroy()
                    }
                }
            }
        }

        override fun onNativeAdLoadFailed(
            adUnitId: String,
            error: MaxError,
        ) {
            XMediatorLogger.info(category) { describe("onNativeAdLoadFailed - error: ${error.message}") }
            XMediatorLogger.info(LogTags.APPLOVIN_TAG) { describe("onNativeAdLoadFailed - error: ${error.message}") }
            // ready is cleared but a previously stored ad is kept, so isReady stays false until
            // another load succeeds.
            ready = false
            val adapterLoadError = AdapterLoadError.RequestFailed(
                adapterCode = error.code,
                errorName = error.message,
                reason = error.mediatedNetworkErrorMessage,
            )
            loadListener?.onFailedToLoad(adapterLoadError)
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { describe("onNativeAdClicked") }
            showListener?.onClicked()
        }

        override fun onNativeAdExpired(ad: MaxAd) {
            XMediatorLogger.info(category) { describe("onNativeAdExpired") }
            // Expiry clears only ready. The ad is kept until destroy, and the notifier receives a
            // time-based reason with no extra info.
            ready = false
            expirationHolder.onExpired(AdapterExpirationInfo(ExpirationReason.Time, null))
        }
    }
}
