// Stand-in for the Yandex Mobile Ads SDK (outside code, not served by the registry): initializes
// without a network and keeps the privacy settings it is given; ads and bidder tokens need its
// servers, so offline a load fails with a network error and no token loads.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.banner.BannerAdSize

internal val main = Handler(Looper.getMainLooper())

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object YandexAds {
    /**
     * These settings are only stored here and no request reads them, while the Yandex SDK applies
     * them to its ad requests.
     */
    @Volatile var userConsent: Boolean? = null
        private set
    @Volatile var locationTracking: Boolean? = null
        private set
    @Volatile var ageRestricted: Boolean? = null
        private set
    @Volatile var loggingEnabled = false
        private set
    @Volatile var initialized = false
        private set

    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        initialized = true
        main.post { listener.onInitializationCompleted() }
    }

    @JvmStatic
    fun setUserConsent(consent: Boolean) {
        userConsent = consent
    }

    @JvmStatic
    fun setLocationTracking(enabled: Boolean) {
        locationTracking = enabled
    }

    @JvmStatic
    fun setAgeRestricted(restricted: Boolean) {
        ageRestricted = restricted
    }

    @JvmStatic
    fun enableLogging(enabled: Boolean) {
        loggingEnabled = enabled
    }
}

class AdRequest private constructor(val adUnitId: String, val parameters: Map<String, String>, val biddingData: String?) {
    class Builder(private val adUnitId: String) {
        private var parameters: Map<String, String> = emptyMap()
        private var biddingData: String? = null

        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }

        fun setBiddingData(biddingData: String) = apply { this.biddingData = biddingData }

        fun build() = AdRequest(adUnitId, parameters, biddingData)
    }
}

class AdRequestError(val code: Int, val description: String) {
    companion object {
        const val NETWORK_ERROR = 3
        const val INVALID_REQUEST = 2

        /** What every load gets offline: a network error, or an invalid request without an ad unit. */
        internal fun offline(request: AdRequest) =
            if (request.adUnitId.isBlank()) AdRequestError(INVALID_REQUEST, "Ad unit id is empty")
            else AdRequestError(NETWORK_ERROR, "Network error loading ${request.adUnitId}")
    }
}

class AdError(val description: String)

class ImpressionData(val rawData: String)

class AdInfo(val adUnitId: String)

class BidderTokenRequest private constructor(val adType: String, val bannerAdSize: BannerAdSize?, val parameters: Map<String, String>?) {
    companion object {
        @JvmStatic
        fun banner(size: BannerAdSize, targeting: Any?, parameters: Map<String, String>?) = BidderTokenRequest("banner", size, parameters)

        @JvmStatic
        fun interstitial(targeting: Any?, parameters: Map<String, String>?) = BidderTokenRequest("interstitial", null, parameters)

        @JvmStatic
        fun rewarded(targeting: Any?, parameters: Map<String, String>?) = BidderTokenRequest("rewarded", null, parameters)
    }
}

interface BidderTokenLoadListener {
    fun onBidderTokenLoaded(bidderToken: String)
    fun onBidderTokenFailedToLoad(failureReason: String)
}

class BidderTokenLoader(private val context: Context) {
    fun loadBidderToken(request: BidderTokenRequest, listener: BidderTokenLoadListener) {
        main.post { listener.onBidderTokenFailedToLoad("Network error loading a ${request.adType} bidder token") }
    }
}
