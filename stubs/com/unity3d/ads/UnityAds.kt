// Stand-in for Unity Ads (outside code, not served by the registry): initializes without a
// network; loads need the ad server, so offline they fail with NO_FILL (or INITIALIZE_FAILED before
// initialization), and no token exists before the SDK's online configuration.
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

enum class AdFormat { BANNER, INTERSTITIAL, REWARDED }

class TokenConfiguration @JvmOverloads constructor(val adFormat: AdFormat, val extras: Map<String, Any> = emptyMap())

class UnityAdsLoadOptions {
    val data = mutableMapOf<String, String>()

    fun setObjectId(objectId: String) {
        data["objectId"] = objectId
    }

    fun setAdMarkup(adMarkup: String) {
        data["adMarkup"] = adMarkup
    }
}

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String)
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)
    fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String)
    fun onUnityAdsShowStart(placementId: String)
    fun onUnityAdsShowClick(placementId: String)
    fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
}

fun interface IUnityAdsTokenListener {
    fun onUnityAdsTokenReady(token: String?)
}

object UnityAds {
    enum class UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
    enum class UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
    enum class UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var gameId: String? = null

    @JvmStatic
    var debugMode: Boolean = false

    @JvmStatic
    fun isInitialized(): Boolean = gameId != null

    /** A blank game id fails with INVALID_ARGUMENT. */
    @JvmStatic
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) {
        if (gameId.isBlank()) {
            main.post { listener?.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Game id is blank") }
        } else {
            this.gameId = gameId
            main.post { listener?.onInitializationComplete() }
        }
    }

    @JvmStatic
    fun load(placementId: String, options: UnityAdsLoadOptions, listener: IUnityAdsLoadListener?) {
        // options, ad markup included, are ignored here, while Unity's SDK uses them to load a
        // bidding ad.
        val error = if (isInitialized()) UnityAdsLoadError.NO_FILL else UnityAdsLoadError.INITIALIZE_FAILED
        main.post { listener?.onUnityAdsFailedToLoad(placementId, error, "No ad available for $placementId") }
    }

    @JvmStatic
    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener?) {
        val error = if (isInitialized()) UnityAdsShowError.NOT_READY else UnityAdsShowError.NOT_INITIALIZED
        main.post { listener?.onUnityAdsShowFailure(placementId, error, "No ad loaded for $placementId") }
    }

    @JvmStatic
    fun getToken(configuration: TokenConfiguration, listener: IUnityAdsTokenListener) {
        main.post { listener.onUnityAdsTokenReady(null) }
    }
}
