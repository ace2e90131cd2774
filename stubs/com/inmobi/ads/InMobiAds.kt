// Stand-in for the InMobi SDK's ads (outside code, not served by the registry): an ad request
// needs the ad server, so without a network every load fails with NETWORK_UNREACHABLE (or
// SDK_NOT_INITIALIZED before init); no ad is ever ready.
package com.inmobi.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk

class AdMetaInfo(val creativeID: String?, val bid: Double)

class InMobiAdRequestStatus(val statusCode: StatusCode) {
    enum class StatusCode { NETWORK_UNREACHABLE, NO_FILL, SDK_NOT_INITIALIZED, INTERNAL_ERROR }

    val message: String get() = statusCode.name

    internal companion object {
        fun offline() = InMobiAdRequestStatus(
            if (InMobiSdk.isSDKInitialized()) StatusCode.NETWORK_UNREACHABLE else StatusCode.SDK_NOT_INITIALIZED
        )
    }
}

private val main = Handler(Looper.getMainLooper())

class InMobiBanner(context: Context, val placementId: Long) : FrameLayout(context) {
    private var listener: BannerAdEventListener? = null
    var bannerWidth = 0
        private set
    var bannerHeight = 0
        private set

    fun setBannerSize(widthDp: Int, heightDp: Int) {
        bannerWidth = widthDp
        bannerHeight = heightDp
    }

    fun setListener(listener: BannerAdEventListener) {
        this.listener = listener
    }

    fun load() = fail()

    fun load(response: ByteArray) = fail()

    private fun fail() {
        val status = InMobiAdRequestStatus.offline()
        main.post { listener?.onAdLoadFailed(this, status) }
    }

    fun destroy() {
        listener = null
    }
}

class InMobiInterstitial(context: Context, val placementId: Long, private val listener: InterstitialAdEventListener) {
    fun isReady(): Boolean = false

    fun load() = fail()

    fun load(response: ByteArray) = fail()

    private fun fail() {
        val status = InMobiAdRequestStatus.offline()
        main.post { listener.onAdLoadFailed(this, status) }
    }

    /** Nothing is loaded, so nothing shows. */
    fun show() {
        main.post { listener.onAdDisplayFailed(this) }
    }
}
