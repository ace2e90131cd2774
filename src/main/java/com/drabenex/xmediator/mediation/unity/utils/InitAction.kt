/*
 * Starts the Unity Ads SDK and reports the result through a continuation that the caller suspends
 * on. init sets the debug flag and then calls initialize with a listener built by
 * initializationListener. The listener resumes the continuation with success or with
 * AdapterLoadError.Initialization.
 */
package com.drabenex.xmediator.mediation.unity.utils

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.drabenex.xmediator.mediation.unity.UnityInitParams

internal class InitAction {

    /** Starts Unity Ads with the game id and test flag; verbose turns on the SDK's debug mode. */
    fun init(
        context: Context,
        params: UnityInitParams,
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        // Set before initialize so that the flag is already in place when startup begins.
        UnityAds.debugMode = params.isVerbose
        UnityAds.initialize(context, params.gameId, params.isTest, initializationListener(continuation))
    }

    /**
     * Each callback resumes the same continuation, so a given listener should serve only one
     * initialize call.
     */
    fun initializationListener(
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ): IUnityAdsInitializationListener = object : IUnityAdsInitializationListener {

        override fun onInitializationComplete() {
            XMediatorLogger.info(Category.unity) { "Unity Ads initialized" }
            continuation.resume(success(Unit))
        }

        // Unity's error code and message are only logged. The caller gets the generic
        // Initialization error without them.
        override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
            XMediatorLogger.error(Category.unity) { "Unity Ads initialization failed: $error - $message" }
            // Fully qualified because the parameter named error shadows the function
            continuation.resume(com.drabenex.xmediator.core.domain.core.error(AdapterLoadError.Initialization))
        }
    }
}
