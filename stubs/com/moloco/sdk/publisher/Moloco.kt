// Stand-in for the Moloco SDK (outside code, not served by the registry): initializes without a
// network; ads and bid tokens need its servers, so offline a load fails with a network error and
// no bid token is given.
package com.moloco.sdk.publisher

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.moloco.sdk.publisher.init.MolocoInitParams

internal val main = Handler(Looper.getMainLooper())

class MediationInfo(val name: String)

enum class Initialization { SUCCESS, FAILURE }

class MolocoInitStatus(val initialization: Initialization, val description: String) {
    override fun toString() = "MolocoInitStatus(initialization=$initialization, description=$description)"
}

fun interface MolocoInitializationListener {
    fun onMolocoInitializationStatus(initStatus: MolocoInitStatus)
}

fun interface MolocoBidTokenListener {
    fun onBidTokenResult(bidToken: String, errorType: MolocoAdError.ErrorType?)
}

class MolocoAdError(val networkName: String, val adUnitId: String, val errorType: ErrorType, val description: String = errorType.description) {
    enum class ErrorType(val errorCode: Int, val description: String) {
        SDK_INIT_ERROR(1000, "SDK is not initialized"),
        AD_LOAD_FAILED(2000, "Ad failed to load"),
        AD_LOAD_FAILED_SDK_NOT_INIT(2001, "Ad failed to load: SDK is not initialized"),
        AD_SHOW_ERROR_NOT_LOADED(3001, "Ad is not loaded"),
        AD_BID_PARSE_ERROR(2003, "Bid response could not be parsed"),
        UNKNOWN(9999, "Unknown error"),
    }

    enum class AdCreateError(val errorCode: Int, val description: String) {
        SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY(101, "SDK initialization was not completed successfully"),
        AD_UNIT_NOT_FOUND(102, "Ad unit was not found"),
    }
}

interface MolocoAd {
    val networkName: String
    val adUnitId: String
}


interface AdLoad {
    val isLoaded: Boolean
    fun load(bidResponseJson: String, listener: Listener?)

    interface Listener {
        fun onAdLoadSuccess(molocoAd: MolocoAd)
        fun onAdLoadFailed(molocoAdError: MolocoAdError)
    }
}

interface AdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)
    fun onAdShowFailed(molocoAdError: MolocoAdError)
    fun onAdHidden(molocoAd: MolocoAd)
    fun onAdClicked(molocoAd: MolocoAd)
}

interface InterstitialAdShowListener : AdShowListener
interface BannerAdShowListener : AdShowListener
interface RewardedInterstitialAdShowListener : AdShowListener {
    fun onRewardedVideoStarted(molocoAd: MolocoAd)
    fun onRewardedVideoCompleted(molocoAd: MolocoAd)
    fun onUserRewarded(molocoAd: MolocoAd)
}

/** A bid response can only be rendered after the ad server answers it, which offline it never does. */
private fun AdLoad.failLoad(adUnitId: String, listener: AdLoad.Listener?) {
    main.post { listener?.onAdLoadFailed(MolocoAdError("Moloco", adUnitId, MolocoAdError.ErrorType.AD_LOAD_FAILED)) }
}

abstract class FullscreenAd<L : AdShowListener> internal constructor(override val adUnitId: String) : AdLoad, MolocoAd {
    override val networkName = "Moloco"
    override val isLoaded: Boolean = false

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) = failLoad(adUnitId, listener)

    fun show(listener: L?) {
        main.post { listener?.onAdShowFailed(MolocoAdError(networkName, adUnitId, MolocoAdError.ErrorType.AD_SHOW_ERROR_NOT_LOADED)) }
    }

    fun destroy() {}
}

class InterstitialAd internal constructor(adUnitId: String) : FullscreenAd<InterstitialAdShowListener>(adUnitId)

class RewardedInterstitialAd internal constructor(adUnitId: String) : FullscreenAd<RewardedInterstitialAdShowListener>(adUnitId)

class Banner internal constructor(context: Context, override val adUnitId: String) : FrameLayout(context), AdLoad, MolocoAd {
    override val networkName = "Moloco"
    override val isLoaded: Boolean = false
    private var showListener: BannerAdShowListener? = null

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) = failLoad(adUnitId, listener)

    fun setAdShowListener(listener: BannerAdShowListener?) {
        showListener = listener
    }

    fun destroy() {
        showListener = null
    }
}

object Moloco {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun isInitialized(): Boolean = context != null

    /** A blank app key fails; otherwise the SDK starts. */
    @JvmStatic
    fun initialize(initParams: MolocoInitParams, listener: MolocoInitializationListener?) {
        val status = if (initParams.appKey.isBlank()) {
            MolocoInitStatus(Initialization.FAILURE, "App key is blank")
        } else {
            context = initParams.appContext.applicationContext
            MolocoInitStatus(Initialization.SUCCESS, "Initialized")
        }
        main.post { listener?.onMolocoInitializationStatus(status) }
    }

    /** The bid token is signed by the SDK's servers; offline none is given. */
    @JvmStatic
    fun getBidToken(context: Context, listener: MolocoBidTokenListener) {
        // Even after init this gives an empty token with UNKNOWN as the error, whereas the Moloco
        // SDK, once its servers answer, gives a token with a null error.
        main.post { listener.onBidTokenResult("", MolocoAdError.ErrorType.SDK_INIT_ERROR.takeUnless { isInitialized() } ?: MolocoAdError.ErrorType.UNKNOWN) }
    }

    private fun <T> create(adUnitId: String, callback: (T?, MolocoAdError.AdCreateError?) -> Unit, make: (Context) -> T) {
        val context = context
        main.post {
            if (context == null) callback(null, MolocoAdError.AdCreateError.SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY)
            else callback(make(context), null)
        }
    }

    @JvmStatic
    fun createInterstitial(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (InterstitialAd?, MolocoAdError.AdCreateError?) -> Unit) =
        create(adUnitId, callback) { InterstitialAd(adUnitId) }

    @JvmStatic
    fun createRewardedInterstitial(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (RewardedInterstitialAd?, MolocoAdError.AdCreateError?) -> Unit) =
        create(adUnitId, callback) { RewardedInterstitialAd(adUnitId) }

    @JvmStatic
    fun createBanner(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (Banner?, MolocoAdError.AdCreateError?) -> Unit) =
        create(adUnitId, callback) { Banner(it, adUnitId) }

    /**
     * Tablet and MREC creation make the same Banner as createBanner here, with no size of its own,
     * whereas the SDK's MREC is the 300 by 250 format; mediationInfo and watermarkString are
     * ignored by every create call in this stub.
     */
    @JvmStatic
    fun createBannerTablet(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (Banner?, MolocoAdError.AdCreateError?) -> Unit) =
        create(adUnitId, callback) { Banner(it, adUnitId) }

    @JvmStatic
    fun createMREC(mediationInfo: MediationInfo, adUnitId: String, watermarkString: String?, callback: (Banner?, MolocoAdError.AdCreateError?) -> Unit) =
        create(adUnitId, callback) { Banner(it, adUnitId) }
}
