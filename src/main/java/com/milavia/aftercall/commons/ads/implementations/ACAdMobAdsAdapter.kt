/*
 * Serves AdMob banner and native ads into FrameLayout containers, but only when the session's ads
 * configuration exists and is both initialized and enabled. Each banner call builds a new
 * medium-rectangle AdView and puts it into the container at once, and the ad fills it in when it
 * arrives. Native ads are requested through a shared AdLoader and cached per ad unit id, so a
 * later call can show a cached ad without a new request. Every SDK callback is logged and
 * forwarded to the optional ACAdsListener. Each paid event is converted from micros to currency
 * units and sent to analytics, and the native cache is capped at five entries.
 */
package com.milavia.aftercall.commons.ads.implementations

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.milavia.aftercall.R
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.ads.ACAdsAdapter
import com.milavia.aftercall.commons.ads.ACAdsListener
import com.milavia.aftercall.commons.analytics.ACAnalytics
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName

/**
 * The native loader and the cache are plain fields with no synchronization. They are shared by
 * loadAdNative, the SDK callbacks it registers, and clearAllNativeAds.
 */
class ACAdMobAdsAdapter(
    private val context: Context,
    private val logger: ACLogger,
    private val analytics: ACAnalytics,
    private val sessionConfiguration: ACSessionConfiguration,
    private val getPreferencesUseCase: ACGetPreferencesUseCase,
) : ACAdsAdapter {

    private companion object {
        /**
         * Ad source name sent to analytics when the ad response does not name the adapter that
         * served the ad.
         */
        const val AD_SOURCE = "AdMob Network"
        /**
         * Divisor that turns the SDK's valueMicros into whole currency units. It is a Double so
         * the division keeps fractions: 2500 micros / 1000000.0 = 0.0025.
         */
        const val AD_VALUE_MICROS = 1000000.0

        /**
         * Upper bound on cached native ads. When a sixth distinct id is stored, the oldest entry
         * is destroyed and removed.
         */
        const val MAX_NATIVE_ADS = 5
    }

    /**
     * The most recently built native AdLoader, replaced on every new request. A non-null loader
     * alone does not skip a request: loadAdNative also needs a cached ad for the requested id.
     */
    private var adNativeLoader: AdLoader? = null
    /**
     * Loaded native ads keyed by ad unit id. mutableMapOf yields an insertion-ordered
     * LinkedHashMap, so keys.first() is the oldest key. Putting an existing key keeps that key's
     * original position.
     */
    private val adNativeLoaded = mutableMapOf<String, NativeAd>()

    /**
     * Builds a banner AdView, configures it and starts its request, then returns the view before
     * any ad arrives. Results come back only through the AdListener. If construction or setup
     * throws, it logs a warning and returns null.
     */
    private fun loadAdBannerView(
        context: Context,
        bannerAdId: String,
        listener: ACAdsListener?,
    ): AdView? {
        var adBanner: AdView? = null

        try {

            adBanner = AdView(context).apply {

                this.adUnitId = bannerAdId

                // The size is fixed at the standard 300x250 medium rectangle, whatever the
                // container's size.
                this.setAdSize(AdSize.MEDIUM_RECTANGLE)

                // Each callback logs and forwards to the optional listener. Inside these
                // overrides, this.getTagName() is called on the anonymous listener object, not on
                // the adapter.
                this.adListener = object : AdListener() {

                    /**
                     * Called when an ad is clicked.
                     */
                    override fun onAdClicked() {
                        super.onAdClicked()
                        logger.logDebug(
                            message = "Banner Ad onAdClicked bannerAdId: ${bannerAdId}",
                            tag = this.getTagName()
                        )
                        listener?.onAdPressed()
                    }

                    /**
                     * Called when an ad is closed.
                     */
                    override fun onAdClosed() {
                        super.onAdClosed()
                        logger.logDebug(
                            message = "Banner Ad onAdClosed bannerAdId: ${bannerAdId}",
                            tag = this.getTagName()
                        )
                        listener?.onAdsClosed()
                    }

                    /**
                     * Called when an ad request failed.
                     */
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        logger.logInfo(
                            message = """
                                
                                end load Banner Ad with error onAdFailedToLoad {
                                    bannerAdId: $bannerAdId,
                                    error = $loadAdError
                                }
                            """.trimIndent(),
                            tag = this.getTagName()
                        )
                        listener?.onAdsLoadFailed()
                    }

                    /**
                     * Called when an ad opens an overlay that
                     * covers the screen.
                     */
                    override fun onAdOpened() {
                        super.onAdOpened()
                        logger.logDebug(
                            message = "Banner Ad onAdOpened bannerAdId: ${bannerAdId}",
                            tag = this.getTagName()
                        )
                        listener?.onAdOpened()
                    }

                    /**
                     * Called when an impression is recorded for an ad.
                     */
                    override fun onAdImpression() {
                        super.onAdImpression()
                        logger.logDebug(
                            message = "Banner Ad onAdImpression bannerAdId: ${bannerAdId}",
                            tag = this.getTagName()
                        )
                        listener?.onAdImpression()
                    }

                    /**
                     * Called when an ad is received.
                     */
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        logger.logDebug(
                            message = "end load Banner Ad success bannerAdId: ${bannerAdId}",
                            tag = this.getTagName()
                        )
                        (this@apply).setOnPaidEventListener(OnPaidEventListener { adValue ->
                            val currencyCode = adValue.currencyCode
                            val value = adValue.valueMicros
                            // Example: valueMicros 1500 gives a payout of 1500 / 1000000.0 =
                            // 0.0015 units of currencyCode.
                            val payout = value / AD_VALUE_MICROS

                            // this@apply is the AdView, so the source name comes from its latest
                            // response and falls back to AD_SOURCE when absent.
                            val adSource =
                                this@apply.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                            analytics.sendAdBannerImpression(
                                adSource = adSource ?: AD_SOURCE,
                                adCurrencyCode = currencyCode,
                                adPayOut = payout
                            )
                        })

                        listener?.onAdsLoadCompleted()
                    }
                }

                // The listener is assigned above, before loadAd is called, so callbacks for this
                // request reach it.
                val adRequest = AdRequest.Builder().build()
                this?.loadAd(adRequest)

                // Unlike the callbacks, this log is tagged with the adapter, through
                // this@ACAdMobAdsAdapter.
                logger.logDebug(
                    message = "start load Banner Ad with bannerAdId: ${bannerAdId}",
                    tag = this@ACAdMobAdsAdapter.getTagName()
                )
            }
        } catch (e: Exception) {
            logger.logWarning(
                message = "load Banner Ads error: $e${Unit}",
                tag = this.getTagName()
            )
        }

        return adBanner
    }

    /**
     * Requires a non-null adsConfiguration with both flags true. Otherwise it only logs and
     * returns, and the listener is not notified. Any exception thrown here is logged and reported
     * as onAdsLoadException.
     */
    override fun loadAdBanner(
        adContainerView: FrameLayout,
        bannerAdId: String,
        listener: ACAdsListener?,
    ) {
        try {
            val adsConfigurationResponse = sessionConfiguration.adsConfiguration

            if (adsConfigurationResponse != null) {
                if (
                    adsConfigurationResponse.areAdsInitialized &&
                    adsConfigurationResponse.areAdsEnabled
                ) {
                    // The container is cleared first, so repeated calls replace the previous
                    // banner instead of stacking banners.
                    adContainerView.removeAllViews()
                    // The view is created with the container's own context rather than the
                    // injected one.
                    val adView = this.loadAdBannerView(
                        context = adContainerView.context,
                        bannerAdId = bannerAdId,
                        listener = listener
                    )
                    adContainerView.addView(adView)

                } else {
                    logger.logInfo(
                        message = "can't load Banner Ads. Ads not initialized or ads disabled",
                        tag = this.getTagName()
                    )
                }
            } else {
                logger.logWarning(
                    message = "can't load Banner Ads adsConfiguration not initialized",
                    tag = this.getTagName()
                )
            }
        } catch (e: Exception) {
            logger.logWarning(
                message = "on load Banner Ads error: $e${Unit}",
                tag = this.getTagName()
            )
            listener?.onAdsLoadException()
        }
    }

    /**
     * Binds a NativeAd's assets into an inflated template. Each asset view is optional: the safe
     * cast skips any asset whose id is missing or whose widget has another type. The same view is
     * returned even if binding throws, in which case it may be only partly filled.
     */
    private fun populateNativeAdView(ad: NativeAd, view: NativeAdView): NativeAdView {

        try {
            val adHeadLine = view.findViewById<View>(R.id.ad_headline) as? TextView
            if (adHeadLine != null) {
                adHeadLine.text = ad.headline
                view.headlineView = adHeadLine
            }

            val adMedia = view.findViewById<View>(R.id.ad_media) as? MediaView
            if (adMedia != null) {
                adMedia.setMediaContent(ad.mediaContent)
                view.mediaView = adMedia
            }

            val adBody = view.findViewById<View>(R.id.ad_body) as? TextView
            if (adBody != null) {
                if (ad.body == null) {
                    // INVISIBLE keeps the body's space in the layout when the ad has no body text.
                    adBody.visibility = View.INVISIBLE
                } else {
                    adBody.visibility = View.VISIBLE
                    // Shows the body on up to three wrapped lines.
                    adBody.maxLines = 3
                    adBody.setSingleLine(false)
                    adBody.text = ad.body
                }
                view.bodyView = adBody
            }

            val adCallToAction = view.findViewById<View>(R.id.ad_call_to_action) as? Button
            if (adCallToAction != null) {
                if (ad.callToAction == null) {
                    adCallToAction.visibility = View.INVISIBLE
                } else {
                    adCallToAction.visibility = View.VISIBLE
                    adCallToAction.text = ad.callToAction
                }
                view.callToActionView = adCallToAction
            }

            val adAppIcon = view.findViewById<View>(R.id.ad_app_icon) as? ImageView
            if (adAppIcon != null) {
                if (ad.icon == null) {
                    // Unlike the body and the call-to-action, a missing icon uses GONE, so the
                    // icon's space collapses.
                    adAppIcon.visibility = View.GONE
                } else {
                    adAppIcon.setImageDrawable(ad.icon?.drawable)
                    adAppIcon.visibility = View.VISIBLE
                }
                view.iconView = adAppIcon
            }

            // setNativeAd runs last, after every asset view is registered on the NativeAdView, so
            // the SDK binds the ad to those views.
            view.setNativeAd(ad)
        } catch (e: Exception) {
            logger.logError(
                message = "on populate Native Ad View error: $e${Unit}",
                tag = this.getTagName()
            )
        }

        return view
    }

    /**
     * Shows the cached ad for nativeAdId: it inflates layoutId, populates the view and replaces
     * the container's contents. The template's root must be a NativeAdView, or the cast throws and
     * the error is logged. With no cached ad it logs and leaves the layout untouched. Each call
     * inflates a new view bound to the same cached NativeAd.
     */
    @SuppressLint("InflateParams")
    private fun showLoadedAdsNativeView(nativeAdId: String, layoutId: Int, layout: FrameLayout) {
        try {
            val adLoaded = this.adNativeLoaded[nativeAdId]

            if (adLoaded != null) {

                // The view is inflated with a null parent, which is why InflateParams is
                // suppressed; it is attached later through addView.
                val adView = (layout.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    layoutId,
                    null
                ) as NativeAdView

                val adViewPopulated = this.populateNativeAdView(ad = adLoaded, view = adView)

                layout.removeAllViews()
                layout.addView(adViewPopulated)

            } else {
                logger.logInfo(
                    message = "on show loaded Native Ads empty Ads loaded",
                    tag = this.getTagName()
                )
            }
        } catch (e: Exception) {
            logger.logWarning(
                message = "on show loaded Native Ads error: $e${Unit}",
                tag = this.getTagName()
            )
        }
    }

    /**
     * Same config gate as banners. If a loader exists and an ad is cached for this id, no request
     * is made, and the cached ad is shown when showAfterLoad is set and both layoutId and layout
     * are given. Otherwise a new loader replaces the field and requests one ad, which is cached
     * when it arrives and shown if asked. With showAfterLoad false, the call only preloads for a
     * later call.
     */
    override fun loadAdNative(
        context: Context,
        nativeAdId: String,
        showAfterLoad: Boolean,
        layoutId: Int?,
        layout: FrameLayout?,
        listener: ACAdsListener?,
    ) {

            try {
                val adsConfigurationResponse = sessionConfiguration.adsConfiguration

                if (adsConfigurationResponse != null) {
                    if (
                        adsConfigurationResponse.areAdsInitialized &&
                        adsConfigurationResponse.areAdsEnabled
                    ) {
                        // Example: the first call for "A" builds a loader. Once A is cached,
                        // another call for "A" takes the else branch. A call for "B" builds a new
                        // loader.
                        if (this.adNativeLoader == null || this.adNativeLoaded[nativeAdId] == null) {
                            this.adNativeLoader = AdLoader.Builder(context, nativeAdId)
                                .forNativeAd { nativeAd ->

                                    this.adNativeLoaded.put(key = nativeAdId, value = nativeAd)

                                    // Example: with A through E cached, an ad for F makes the size
                                    // 6, so A is destroyed and removed. Both lines read
                                    // keys.first(), and destroy runs before removal so the same
                                    // key is used.
                                    if (this.adNativeLoaded.size > MAX_NATIVE_ADS) {
                                        this.adNativeLoaded[this.adNativeLoaded.keys.first()]?.destroy()
                                        this.adNativeLoaded.remove(this.adNativeLoaded.keys.first())
                                    }

                                    // Each native ad gets its own paid listener, which reports
                                    // through sendAdNativeImpression instead of the banner event.
                                    nativeAd.setOnPaidEventListener(OnPaidEventListener { adValue ->
                                        val currencyCode = adValue.currencyCode
                                        val value = adValue.valueMicros
                                        val payout = value / AD_VALUE_MICROS

                                        val adSource =
                                            nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                                        analytics.sendAdNativeImpression(
                                            adSource = adSource ?: AD_SOURCE,
                                            adCurrencyCode = currencyCode,
                                            adPayOut = payout
                                        )
                                    })

                                    // This runs inside the SDK's ad callback after the request
                                    // returns, not during the loadAdNative call.
                                    if (showAfterLoad && layoutId != null && layout != null) {
                                        this.showLoadedAdsNativeView(
                                            nativeAdId = nativeAdId,
                                            layoutId = layoutId,
                                            layout = layout
                                        )
                                    }
                                }
                                .withAdListener(object : AdListener() {
                                    // These callbacks forward the same events as the banner
                                    // listener, with native-ad log messages.
                                    override fun onAdClicked() {
                                        super.onAdClicked()
                                        logger.logDebug(
                                            message = "Native Ad onAdClicked nativeAdId: ${nativeAdId}",
                                            tag = this.getTagName()
                                        )
                                        listener?.onAdPressed()
                                    }

                                    override fun onAdClosed() {
                                        super.onAdClosed()
                                        logger.logDebug(
                                            message = "Native Ad onAdClosed nativeAdId: ${nativeAdId}",
                                            tag = this.getTagName()
                                        )
                                        listener?.onAdsClosed()
                                    }

                                    // A failed load caches nothing, so the next call for this id
                                    // builds a new loader and tries again.
                                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                        super.onAdFailedToLoad(loadAdError)
                                        logger.logInfo(
                                            message = """
                                
                                            end load Native Ad with error onAdFailedToLoad {
                                                nativeAdId: $nativeAdId,
                                                error = $loadAdError
                                            }
                                        """.trimIndent(),
                                            tag = this.getTagName()
                                        )
                                        listener?.onAdsLoadFailed()
                                    }

                                    override fun onAdImpression() {
                                        super.onAdImpression()
                                        logger.logDebug(
                                            message = "Native Ad onAdImpression nativeAdId: ${nativeAdId}",
                                            tag = this.getTagName()
                                        )
                                        listener?.onAdImpression()
                                    }

                                    override fun onAdOpened() {
                                        super.onAdOpened()
                                        logger.logDebug(
                                            message = "Native Ad onAdOpened nativeAdId: ${nativeAdId}",
                                            tag = this.getTagName()
                                        )
                                        listener?.onAdOpened()
                                    }

                                    // This only signals completion to the listener; caching and
                                    // display happen in the forNativeAd block.
                                    override fun onAdLoaded() {
                                        super.onAdLoaded()
                                        logger.logDebug(
                                            message = "end load Native Ad success nativeAdId: ${nativeAdId}",
                                            tag = this.getTagName()
                                        )
                                        listener?.onAdsLoadCompleted()
                                    }
                                })
                                .withNativeAdOptions(
                                    NativeAdOptions.Builder()
                                        .setVideoOptions(
                                            VideoOptions.Builder()
                                                .setStartMuted(true)
                                                .build()
                                        )
                                        .setAdChoicesPlacement(
                                            NativeAdOptions.ADCHOICES_TOP_RIGHT
                                        ).build()
                                ).build()

                            // loadAd requests a single ad per call.
                            this.adNativeLoader?.loadAd(AdRequest.Builder().build())
                            logger.logDebug(
                                message = "start load Native Ad success nativeAdId: ${nativeAdId}",
                                tag = this.getTagName()
                            )
                        }
                        else {

                            // The cached-ad path fires no load callbacks on the listener. It only
                            // re-displays the ad, and only when all three display arguments allow
                            // it.
                            if (showAfterLoad && layoutId != null && layout != null) {
                                this.showLoadedAdsNativeView(
                                    nativeAdId = nativeAdId,
                                    layoutId = layoutId,
                                    layout = layout
                                )
                            }
                        }

                    }

                    else {
                        // This message is logged both when ads are not initialized and when they
                        // are disabled.
                        logger.logInfo(
                            message = "on load Native Ad areAdsInitialized false",
                            tag = this.getTagName()
                        )
                    }

                } else {
                    logger.logWarning(
                        message = "on load Native Ad adsConfiguration not initialized",
                        tag = this.getTagName()
                    )
                }
            } catch (e: Exception) {
                // This only catches errors thrown while building the loader and starting the
                // request. The SDK callbacks run later, outside this try.
                logger.logWarning(
                    message = "on load Native Ads error: $e${Unit}",
                    tag = this.getTagName()
                )
                listener?.onAdsLoadException()
            }


    }

    /**
     * Destroys every cached ad and empties the map. adNativeLoader is kept, but with the cache
     * empty, the next loadAdNative for any id builds a new loader. Views already showing these ads
     * stay in their containers.
     */
    override fun clearAllNativeAds(){
        try {
            for (nativeAd in this.adNativeLoaded.values) {
                nativeAd.destroy()
            }

            this.adNativeLoaded.clear()
            logger.logInfo(
                message = "Native Ads on clear all loaded Native Ads success",
                tag = this.getTagName()
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Native Ads on clear all loaded Native Ads error: $e${Unit}",
                tag = this.getTagName()
            )
        }
    }
}
