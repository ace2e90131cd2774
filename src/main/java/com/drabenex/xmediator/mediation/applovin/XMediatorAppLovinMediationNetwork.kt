/*
 * Creates banner, interstitial and rewarded adapters keyed by a zone id, and initializes the
 * underlying SDK through AppLovinInitializer. Each create method first applies consent from the
 * params, then reads "zone_id" and wraps it in ZoneId for the adapter, returning
 * InvalidConfiguration when it is absent. initialize and isInitialized both check the
 * child-directed setting and then parse the same params into init params. initialize starts
 * initialization and reports success, while isInitialized also applies consent and returns
 * whatever AppLovinInitializer.initialize yields.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdHolder
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.mediation.applovin.internal.ZoneId
import java.lang.ref.WeakReference

internal class XMediatorAppLovinMediationNetwork : MediationNetwork {
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before the zone id check, so it takes effect even when the call then
        // fails on configuration.
        AppLovinInitializer.applyConsent(application, LogTags.APPLOVIN_TAG, params)

        // A missing or null zone_id returns InvalidConfiguration, but a non-null value that is not
        // a String makes the cast throw instead; the same lookup repeats in the other two create
        // methods.
        val zoneId = (params["zone_id"] as String?)?.let { ZoneId(it) }
            ?: return error(AdapterLoadError.InvalidConfiguration)
        return success(AppLovinAdHolder(zoneId, size, application))
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        AppLovinInitializer.applyConsent(application, LogTags.APPLOVIN_TAG, params)

        val zoneId = (params["zone_id"] as String?)?.let { ZoneId(it) }
            ?: return error(AdapterLoadError.InvalidConfiguration)
        return success(InterstitialAdapter2(application, zoneId))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        AppLovinInitializer.applyConsent(application, LogTags.APPLOVIN_TAG, params)

        val zoneId = (params["zone_id"] as String?)?.let { ZoneId(it) }
            ?: return error(AdapterLoadError.InvalidConfiguration)
        return success(AppLovinRewardedAdapter2(zoneId, application))
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // A child-directed validation error ends initialization before any parsing, and that error
        // is returned as is.
        AppLovinInitializer.validateChildDirected(params).let { if (it is Either.Error) return it }

        // An absent mediation_name still passes, as the text "null", since toString on a null Any?
        // yields that string.
        val initParams = AppLovinInitParams.AppLovinInitParamsParser.parse(
            mediationName = params["mediation_name"].toString(),
            versionName = "13.6.3.0",
            category = LogTags.APPLOVIN_TAG,
            params = params,
        )
        // initializeSafely is reached only on a successful parse, and its outcome is not
        // inspected, because success(Unit) follows whatever it does.
        when (initParams) {
            is Either.Error -> return error(initParams.error)
            is Either.Success -> AppLovinInitializer.initializeSafely(context, initParams.value)
        }

        return success(Unit)
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> {
        AppLovinInitializer.validateChildDirected(params).let { if (it is Either.Error) return error(it.error) }

        // Unlike initialize, this path also applies consent, after validation and before parsing.
        AppLovinInitializer.applyConsent(context, LogTags.APPLOVIN_TAG, params)

        val initParams = AppLovinInitParams.AppLovinInitParamsParser.parse(
            mediationName = params["mediation_name"].toString(),
            versionName = "13.6.3.0",
            category = LogTags.APPLOVIN_TAG,
            params = params,
        )
        // The Boolean comes straight from AppLovinInitializer.initialize, so its value and any
        // error it returns are passed through unchanged.
        return when (initParams) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> AppLovinInitializer.initialize(context, initParams.value)
        }
    }
}
