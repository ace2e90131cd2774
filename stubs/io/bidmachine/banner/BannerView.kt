// Stand-in for BidMachine's banners (outside code, not served by the registry).
package io.bidmachine.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import io.bidmachine.AdRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

enum class BannerSize(val width: Int, val height: Int) { Size_320x50(320, 50), Size_300x250(300, 250), Size_728x90(728, 90) }

class BannerRequest private constructor(val size: BannerSize?, private val listener: AdRequestListener?) : AdRequest<BannerRequest>() {
    interface AdRequestListener {
        fun onRequestSuccess(request: BannerRequest, auctionResult: AuctionResult)
        fun onRequestFailed(request: BannerRequest, bmError: BMError)
        fun onRequestExpired(request: BannerRequest)
    }

    override fun notifyFailed(error: BMError) {
        listener?.onRequestFailed(this, error)
    }

    class Builder {
        private var size: BannerSize? = null
        private var listener: AdRequestListener? = null
        private var placementId: String? = null

        fun setSize(size: BannerSize) = apply { this.size = size }
        fun setPlacementId(placementId: String) = apply { this.placementId = placementId }
        fun setListener(listener: AdRequestListener?) = apply { this.listener = listener }
        fun build() = BannerRequest(size, listener).also { it.placementId = placementId }
    }
}

interface BannerListener {
    fun onAdLoaded(ad: BannerView)
    fun onAdLoadFailed(ad: BannerView, bmError: BMError)
    fun onAdImpression(ad: BannerView)
    fun onAdClicked(ad: BannerView)
    fun onAdExpired(ad: BannerView)
    fun onAdShowFailed(ad: BannerView, bmError: BMError)
}

class BannerView(context: Context) : FrameLayout(context) {
    private var listener: BannerListener? = null

    fun setListener(listener: BannerListener?) {
        this.listener = listener
    }

    /** Only a request that won an auction can load, and none does offline. */
    fun load(request: BannerRequest) {
        // The request is not read here, so every load reports NO_CONTENT; the SDK loads the
        // creative from the request's auction result.
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(this, BMError.noContent()) }
    }

    fun destroy() {
        listener = null
    }
}
