// Stand-in for BidMachine's interstitial ads (outside code, not served by the registry).
package io.bidmachine.interstitial

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.bidmachine.AdContentType
import io.bidmachine.AdRequest
import io.bidmachine.FullscreenAd
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

class InterstitialRequest private constructor(val adContentType: AdContentType?, private val listener: AdRequestListener?) : AdRequest<InterstitialRequest>() {
    interface AdRequestListener {
        fun onRequestSuccess(request: InterstitialRequest, auctionResult: AuctionResult)
        fun onRequestFailed(request: InterstitialRequest, bmError: BMError)
        fun onRequestExpired(request: InterstitialRequest)
    }

    override fun notifyFailed(error: BMError) {
        listener?.onRequestFailed(this, error)
    }

    class Builder {
        private var adContentType: AdContentType? = null
        private var listener: AdRequestListener? = null
        private var placementId: String? = null

        fun setAdContentType(type: AdContentType) = apply { adContentType = type }
        fun setPlacementId(placementId: String) = apply { this.placementId = placementId }
        fun setListener(listener: AdRequestListener?) = apply { this.listener = listener }
        fun build() = InterstitialRequest(adContentType, listener).also { it.placementId = placementId }
    }
}

interface InterstitialListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdLoadFailed(ad: InterstitialAd, error: BMError)
    fun onAdImpression(ad: InterstitialAd)
    fun onAdShowFailed(ad: InterstitialAd, error: BMError)
    fun onAdClicked(ad: InterstitialAd)
    fun onAdClosed(ad: InterstitialAd, finished: Boolean)
    fun onAdExpired(ad: InterstitialAd)
}

class InterstitialAd(context: Context) : FullscreenAd<InterstitialAd, InterstitialListener>(context) {
    /** Only a request that won an auction can load, and none does offline. */
    fun load(request: InterstitialRequest): InterstitialAd {
        // The request, content type included, is not read here, so every load reports NO_CONTENT;
        // the SDK loads the creative from the request's auction result.
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(this, BMError.noContent()) }
        return this
    }

    fun show() {
        // show always fails here, whereas the SDK presents a loaded ad.
        Handler(Looper.getMainLooper()).post { listener?.onAdShowFailed(this, BMError(BMError.NO_CONTENT, "Ad is not loaded")) }
    }
}
