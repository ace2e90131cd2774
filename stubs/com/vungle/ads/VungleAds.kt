// Stand-in for the Vungle (Liftoff Monetize) SDK (outside code, not served by the registry):
// initializes without a network and keeps the privacy flags it is given; ads and bid tokens need
// its servers, so offline a load fails with a network error and no token is collected.
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

private val main = Handler(Looper.getMainLooper())

class VungleError(val code: Int, val errorMessage: String) : Exception(errorMessage) {
    companion object {
        const val INVALID_APP_ID = 2
        const val NETWORK_ERROR = 10020
        const val SDK_NOT_INITIALIZED = 6
        const val AD_NOT_LOADED = 210
    }
}

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

interface BidTokenCallback {
    fun onBidTokenCollected(bidToken: String)
    fun onBidTokenError(errorMessage: String)
}

object VungleAds {
    @Volatile
    private var appId: String? = null

    @JvmStatic
    fun isInitialized(): Boolean = appId != null

    /** A blank app id fails with INVALID_APP_ID. */
    @JvmStatic
    fun init(context: Context, appId: String, callback: InitializationListener) {
        if (appId.isBlank()) {
            main.post { callback.onError(VungleError(VungleError.INVALID_APP_ID, "App id is invalid")) }
        } else {
            this.appId = appId
            main.post { callback.onSuccess() }
        }
    }

    @JvmStatic
    fun getBiddingToken(context: Context, callback: BidTokenCallback) {
        main.post { callback.onBidTokenError("Bid token needs the SDK's configuration, which is not available offline") }
    }
}

object VunglePrivacySettings {
    @Volatile var gdprStatus: Boolean? = null
        private set
    @Volatile var gdprMessageVersion: String? = null
        private set
    @Volatile var ccpaStatus: Boolean? = null
        private set
    @Volatile var coppaStatus: Boolean? = null
        private set

    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String?) {
        gdprStatus = optIn
        gdprMessageVersion = consentMessageVersion
    }

    @JvmStatic
    fun setCCPAStatus(optIn: Boolean) {
        ccpaStatus = optIn
    }

    @JvmStatic
    fun setCOPPAStatus(isUserCoppa: Boolean) {
        coppaStatus = isUserCoppa
    }
}

interface BaseAdListener {
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdClicked(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
}

interface BannerAdListener : BaseAdListener
interface InterstitialAdListener : BaseAdListener
interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

abstract class BaseAd(val context: Context, val placementId: String) {
    open var adListener: BaseAdListener? = null
    /**
     * Never set here, so it stays null; the SDK fills it in once an ad loads.
     */
    var creativeId: String? = null
        private set

    /**
     * Always false here; the SDK returns true once an ad has loaded and can be played.
     */
    fun canPlayAd(): Boolean = false

    /** The ad server is out of reach offline, so the load fails (or the SDK is not up yet). */
    fun load(adMarkup: String? = null) {
        // adMarkup is ignored here; the SDK loads the bid's ad from it.
        val error = if (VungleAds.isInitialized()) {
            VungleError(VungleError.NETWORK_ERROR, "Network error loading $placementId")
        } else {
            VungleError(VungleError.SDK_NOT_INITIALIZED, "SDK is not initialized")
        }
        main.post { adListener?.onAdFailedToLoad(this, error) }
    }

    /** Nothing is loaded, so playing fails. */
    fun play(context: Context? = null) {
        main.post { adListener?.onAdFailedToPlay(this, VungleError(VungleError.AD_NOT_LOADED, "Ad is not loaded")) }
    }
}

class InterstitialAd(context: Context, placementId: String) : BaseAd(context, placementId)

class RewardedAd(context: Context, placementId: String) : BaseAd(context, placementId)

enum class BannerAdSize(val width: Int, val height: Int) {
    BANNER(320, 50), BANNER_SHORT(300, 50), BANNER_LEADERBOARD(728, 90), VUNGLE_MREC(300, 250)
}

class BannerAd(context: Context, placementId: String, val adSize: BannerAdSize) : BaseAd(context, placementId) {
    /** The view of a loaded banner; none loads offline. */
    val bannerView: FrameLayout? = null

    fun finishAd() {
        adListener = null
    }
}
