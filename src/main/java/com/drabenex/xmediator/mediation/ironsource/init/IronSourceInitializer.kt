/*
 * Initializes the IronSource SDK for the adapter and remembers which params started it. initialize
 * runs the SDK checker, then parses the configuration into IronSourceInitParams. It then sets the
 * mediation type, log level and demand-only interstitial and rewarded listeners, and suspends
 * until IronSourceInitListener resumes it. initParams stays null until that listener reports
 * success. isChangedParams parses incoming params and compares them against the recorded ones.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.IronSourceInterstitialManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceRewardedManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.ironsourceads.LogLevel

internal class IronSourceInitializer {

    /**
     * Null until an init succeeds; IronSourceInitListener sets it on success, and isChangedParams
     * reads it.
     */
    var initParams: IronSourceInitParams? = null

    @Suppress("NestedBlockDepth")
    suspend fun initialize(configuration: Map<*, *>?, context: Context): Either<AdapterLoadError, Unit> {
        // An error from the checker or from parsing is returned unchanged, before any IronSource
        // setup call below runs.
        return when (val sdkInitParams = IronSourceSdkInitChecker.checkInit(IronSourceInitializer::class.java)) {
            is Either.Error -> error(sdkInitParams.error)
            is Either.Success -> {
                // The cast assumes string keys; a null configuration is passed on to fromParams
                // unchanged.
                when (val initParams = IronSourceInitParams.fromParams(context, configuration as Map<String, Any?>?)) {
                    is Either.Error -> error(initParams.error)
                    is Either.Success -> {
                        with(initParams.value) {
                            IronSource.setMediationType(this.mediationName)
                            // Requests only banner, interstitial and rewarded as legacy formats.
                            val initRequest = InitRequest.Builder(this.appKey)
                                .withLegacyAdFormats(
                                    listOf(
                                        IronSourceAds.AdFormat.BANNER,
                                        IronSourceAds.AdFormat.INTERSTITIAL,
                                        IronSourceAds.AdFormat.REWARDED
                                    )
                                )
                                .withLogLevel(
                                    if (verbose) {
                                        // verbose selects full SDK logging; otherwise logging is
                                        // turned off.
                                        LogLevel.VERBOSE
                                    } else {
                                        LogLevel.NONE
                                    }
                                )
                                .build()

                            // Both managers are set as global listeners on every initialize call,
                            // before IronSourceAds.init starts.
                            IronSource.setISDemandOnlyInterstitialListener(IronSourceInterstitialManager)
                            IronSource.setISDemandOnlyRewardedVideoListener(IronSourceRewardedManager)

                            // Suspends until the listener resumes the continuation passed in as
                            // it; that Either becomes the result of initialize.
                            wrapCallback<Either<AdapterLoadError, Unit>> {
                                IronSourceAds.init(
                                    context,
                                    initRequest,
                                    IronSourceInitListener(this@IronSourceInitializer, this, it)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The SDK is up only after a successful initialize; params with another app key than the
     * ones it started with cannot start it again.
     */
    fun isChangedParams(context: Context, params: Map<String, Any?>): Either<AdapterLoadError, Boolean> =
        when (val parsed = IronSourceInitParams.fromParams(context, params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> {
                val current = initParams
                // No recorded params gives success(false); recorded params with the same app key
                // give success(true) even if other fields differ; started with key A and asked for
                // key B gives ReInitialization.
                if (current != null && current.appKey != parsed.value.appKey) {
                    error(AdapterLoadError.ReInitialization)
                } else {
                    success(current != null)
                }
            }
        }
}
