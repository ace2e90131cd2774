// Stand-in for the Chartboost SDK's ads (outside code, not served by the registry): a cache
// request needs the ad server, so without a network it fails with INTERNET_UNAVAILABLE (or
// SESSION_NOT_STARTED before the SDK starts); nothing is ever cached, so show fails NO_CACHED_AD.
package com.chartboost.sdk.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Mediation
import com.chartboost.sdk.callbacks.AdCallback
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent

interface Ad {
    val location: String
    fun cache()
    fun show()
    fun isCached(): Boolean
}

private val main = Handler(Looper.getMainLooper())

private fun Ad.failCache(callback: AdCallback) {
    val code = if (Chartboost.isSdkStarted()) CacheError.Code.INTERNET_UNAVAILABLE else CacheError.Code.SESSION_NOT_STARTED
    main.post { callback.onAdLoaded(CacheEvent(null, this), CacheError(code)) }
}

private fun Ad.failShow(callback: AdCallback) {
    main.post { callback.onAdShown(ShowEvent(null, this), ShowError(ShowError.Code.NO_CACHED_AD)) }
}

open class FullscreenAd internal constructor(
    override val location: String,
    private val callback: AdCallback,
    val mediation: Mediation?
) : Ad {
    override fun cache() = failCache(callback)
    override fun show() = failShow(callback)
    override fun isCached(): Boolean = false
}

class Interstitial(location: String, callback: InterstitialCallback, mediation: Mediation?) :
    FullscreenAd(location, callback, mediation)

class Rewarded(location: String, callback: RewardedCallback, mediation: Mediation?) :
    FullscreenAd(location, callback, mediation)

class Banner(
    context: Context,
    override val location: String,
    val size: BannerSize,
    private val callback: BannerCallback,
    val mediation: Mediation?
) : FrameLayout(context), Ad {
    enum class BannerSize(val width: Int, val height: Int) { STANDARD(320, 50), MEDIUM(300, 250), LEADERBOARD(728, 90) }

    override fun cache() = failCache(callback)
    override fun show() = failShow(callback)
    override fun isCached(): Boolean = false

    fun detach() {
        (parent as? android.view.ViewGroup)?.removeView(this)
    }
}
