// Stand-in for Unity Ads' banners (outside code, not served by the registry): a load needs the ad
// server, so offline it fails with NO_FILL.
package com.unity3d.services.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions

class UnityBannerSize(val width: Int, val height: Int)

class BannerErrorInfo(val errorMessage: String, val errorCode: BannerErrorCode)

enum class BannerErrorCode { UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL, INITIALIZE_FAILED }

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : FrameLayout(activity) {
    var listener: Listener? = null

    fun load() = load(UnityAdsLoadOptions())

    fun load(options: UnityAdsLoadOptions) {
        // options are ignored here, while Unity's SDK uses them, ad markup included, to load the
        // banner.
        val code = if (UnityAds.isInitialized()) BannerErrorCode.NO_FILL else BannerErrorCode.INITIALIZE_FAILED
        Handler(Looper.getMainLooper()).post { listener?.onBannerFailedToLoad(this, BannerErrorInfo("No fill for $placementId", code)) }
    }

    fun destroy() {
        listener = null
        (parent as? android.view.ViewGroup)?.removeView(this)
    }

    abstract class Listener {
        open fun onBannerLoaded(bannerAdView: BannerView) {}
        open fun onBannerShown(bannerAdView: BannerView?) {}
        open fun onBannerClick(bannerAdView: BannerView?) {}
        open fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo) {}
        open fun onBannerLeftApplication(bannerAdView: BannerView?) {}
    }
}
