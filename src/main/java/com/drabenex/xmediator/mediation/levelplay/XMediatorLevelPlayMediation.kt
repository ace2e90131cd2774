/*
 * Connects the LevelPlay SDK to the mediation layer: it creates per-format adapters, answers
 * initialization checks, computes adaptive banner heights and forwards user id updates. Each
 * create call applies consent, parses the load params and, only on success, applies the user
 * segment before building the adapter. Initialization state is judged from the app key held by
 * LevelPlayInitializer, which isInitialized compares with the requested key.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterBannerSizeResolver
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerAdapter
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter
import com.drabenex.xmediator.mediation.levelplay.nativead.LevelPlayNativeAdapter
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdSize
import java.lang.ref.WeakReference

class XMediatorLevelPlayMediation :
    ConfigurableMediationNetwork,
    MediationNetwork,
    MediationAdapterBannerSizeResolver {

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before parsing, so it runs even when the params are rejected; a parse
        // error passes through map unchanged, and then no segment is set and no adapter is built.
        LevelPlayConsentUtils.applyConsent()
        return LevelPlayLoadParams.create(params).map { loadParams ->
            LevelPlaySegmentSetter.applySegment(loadParams.userCustomProperties)
            // Only the banner and native adapters take the Application, and only the banner one
            // takes the requested size.
            LevelPlayBannerAdapter(application, size, loadParams)
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        LevelPlayConsentUtils.applyConsent()
        return LevelPlayLoadParams.create(params).map { loadParams ->
            LevelPlaySegmentSetter.applySegment(loadParams.userCustomProperties)
            // Interstitial and rewarded adapters are built from the parsed params alone.
            LevelPlayInterstitialAdapter(loadParams)
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        LevelPlayConsentUtils.applyConsent()
        return LevelPlayLoadParams.create(params).map { loadParams ->
            LevelPlaySegmentSetter.applySegment(loadParams.userCustomProperties)
            LevelPlayRewardedAdapter(loadParams)
        }
    }

    override suspend fun createNativeAdapter(
        params: Map<String, Any>,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, NativeAdapter> {
        LevelPlayConsentUtils.applyConsent()
        return LevelPlayLoadParams.create(params).map { loadParams ->
            LevelPlaySegmentSetter.applySegment(loadParams.userCustomProperties)
            LevelPlayNativeAdapter(application, loadParams)
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        application: Context,
    ): Either<AdapterLoadError, Boolean> {
        // A parse failure from fromParams is returned as is; flatMap runs the key check only on
        // success.
        return LevelPlayInitParams.fromParams(params).flatMap { initParams ->
            val currentAppKey = LevelPlayInitializer.appKey

            when {
                // Example: stored key "A" and requested "B" gives ReInitialization; "A" and "A"
                // gives true; no stored key gives false for any request.
                currentAppKey != null && currentAppKey != initParams.appKey -> {
                    AdapterLoadError.ReInitialization.error()
                }

                else -> {
                    val isInitialized = LevelPlayInitializer.appKey != null

                    isInitialized.success()
                }
            }
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        application: Context,
        reference: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // Parsing errors stop here; otherwise the result of initLevelPlay becomes the result of
        // this call.
        return LevelPlayInitParams.fromParams(params).flatMap { loadParams ->
            LevelPlayInitializer.initLevelPlay(loadParams, reference, application)
        }
    }

    override fun calculateAdaptiveHeight(context: Context, screenWidthDp: Int, maxWidthDp: Int?): Int? {
        // Without maxWidthDp the adaptive size comes from the context alone; screenWidthDp is only
        // logged and never used in the calculation.
        val adSize = if (maxWidthDp == null) {
            LevelPlayAdSize.createAdaptiveAdSize(context)
        } else {
            LevelPlayAdSize.createAdaptiveAdSize(context, maxWidthDp)
        }
        // A null ad size gives a null height, which is returned as is.
        val height = adSize?.getHeight()
        XMediatorLogger.info(Category.levelPlay) {
            """
            Calculating Adaptive banner.
            fixedWidth: $maxWidthDp
            measuredWidth: $screenWidthDp
            height: $height
            """.trimIndent()
        }
        return height
    }

    override fun update(configuration: MediationAdapterConfiguration) {
        // Only an Updated userId with a non-empty value reaches LevelPlay; other property states
        // and null or empty values are ignored here.
        configuration.userId.also {
            if (it is MediationAdapterProperty.Updated) {
                val dynamicUserId = it.value
                if (!dynamicUserId.isNullOrEmpty()) {
                    XMediatorLogger.debug(debugCategory) {
                        "Setting DynamicUserId: $dynamicUserId"
                    }

                    LevelPlay.setDynamicUserId(dynamicUserId)
                }
            }
        }
    }
}
