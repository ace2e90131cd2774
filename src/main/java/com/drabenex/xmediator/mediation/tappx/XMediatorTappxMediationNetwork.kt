/*
 * Acts as the Tappx entry point that turns raw network parameters into banner, interstitial and
 * rewarded adapters. Each create method takes the same path: TappxLoadParams.parseParams validates
 * the map, an error is passed straight back, and a success builds the adapter from the parsed
 * params and the application context. The activity reference is accepted but not used by these
 * methods. Initialization does no SDK work; it only sets a flag that isInitialized reports.
 */
package com.drabenex.xmediator.mediation.tappx

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.mediation.TappxBannerAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxInterstitialAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class XMediatorTappxMediationNetwork : MediationNetwork {

    /**
     * Starts false and becomes true on the first initialize call; it is never reset, so later
     * calls change nothing.
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // A missing or blank app_key yields AdapterLoadError.InvalidConfiguration here, and no
        // adapter is built.
        return when (val result = TappxLoadParams.parseParams(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val loadParams = result.value
                // Only the banner adapter also receives the requested size; the application
                // context is used rather than the activity.
                success(
                    TappxBannerAdapter(
                        loadParams = loadParams,
                        bannerSize = size,
                        applicationContext = application.applicationContext,
                    )
                )
            }
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        return when (val result = TappxLoadParams.parseParams(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val loadParams = result.value
                success(
                    TappxInterstitialAdapter(
                        loadParams = loadParams,
                        applicationContext = application.applicationContext,
                    )
                )
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Same parse-and-wrap path as the banner and interstitial factories.
        return when (val result = TappxLoadParams.parseParams(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val loadParams = result.value
                success(
                    TappxRewardedAdapter(
                        loadParams = loadParams,
                        applicationContext = application.applicationContext
                    )
                )
            }
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // Ignores params and context and always succeeds, so any later isInitialized call on this
        // instance reports true.
        initialized.set(true)
        return success(Unit)
    }

    /**
     * Reports false until initialize has run on this instance; the flag belongs to the instance,
     * not to the class.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        return success(initialized.get())
    }
}
