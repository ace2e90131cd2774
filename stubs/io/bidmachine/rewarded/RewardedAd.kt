// Stand-in for BidMachine's rewarded ads (outside code, not served by the registry).
package io.bidmachine.rewarded

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.bidmachine.AdContentType
import io.bidmachine.AdRequest
import io.bidmachine.FullscreenAd
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

class RewardedRequest private constructor(val adContentType: AdContentType?, private val listener: AdRequestListener?) : AdRequest<RewardedRequest>() {
    interface AdRequestListener {
        fun onRequestSuccess(request: RewardedRequest, auctionResult: AuctionResult)
        fun onRequestFailed(request: RewardedRequest, bmError: BMError)
        fun onRequestExpired(request: RewardedRequest)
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
        fun build() = RewardedRequest(adContentType, listener).also { it.placementId = placementId }
    }
}

interface RewardedListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdLoadFailed(ad: RewardedAd, error: BMError)
    fun onAdImpression(ad: RewardedAd)
    fun onAdShowFailed(ad: RewardedAd, error: BMError)
    fun onAdClicked(ad: RewardedAd)
    fun onAdClosed(ad: RewardedAd, finished: Boolean)
    fun onAdExpired(ad: RewardedAd)
    fun onAdRewarded(ad: RewardedAd)
}

class RewardedAd(context: Context) : FullscreenAd<RewardedAd, RewardedListener>(context) {
    /** Only a request that won an auction can load, and none does offline. */
    fun load(request: RewardedRequest): RewardedAd {
        // The request, content type included, is not read here, so every load reports NO_CONTENT;
        // the SDK loads the creative from the request's auction result.
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(this, BMError.noContent()) }
        return this
    }

    fun show() {
        // show always fails here, so onAdRewarded never fires.
        Handler(Looper.getMainLooper()).post { listener?.onAdShowFailed(this, BMError(BMError.NO_CONTENT, "Ad is not loaded")) }
    }
}
