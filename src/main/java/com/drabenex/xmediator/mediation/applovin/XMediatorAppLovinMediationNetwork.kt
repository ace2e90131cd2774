package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdHolder
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.mediation.applovin.internal.ZoneId
import java.lang.ref.WeakReference

/**
 * Every adapter reads its zone from "zone_id" in the init params; the banner adapter also keeps
 * the requested size.
 */
internal class XMediatorAppLovinMediationNetwork : MediationNetwork {
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: InitParams,
        context: Application,
        activityReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, Adapter> {
        // Consent is applied before the zone id is checked, so it is set even when adapter
        // creation then fails.
        AppLovinInitializer.applyConsent(context, LogTags.APPLOVIN_TAG, params)

        // A missing "zone_id" fails as InvalidConfiguration; a non-String value makes the cast
        // throw instead of returning an error.
        return params["zone_id"].let { it as String? }
            .fold(
                ifNull = { error(AdapterLoadError.InvalidConfiguration) },
                ifNotNull = { success(ZoneId(it)) }
            )
            .fold(
                ifError = { error(it) },
                ifSuccess = { zoneId ->
                    success(AppLovinAdHolder(zoneId, size))
                }
            )
    }

    override suspend fun createInterstitialAdapter(
        params: InitParams,
        context: Application,
        activityReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, Adapter> {
        AppLovinInitializer.applyConsent(context, LogTags.APPLOVIN_TAG, params)

        return params["zone_id"].let { it as String? }
            .fold(
                ifNull = { error(AdapterLoadError.InvalidConfiguration) },
                ifNotNull = { success(ZoneId(it)) }
            )
            .fold(
                ifError = { error(it) },
                ifSuccess = { zoneId ->
                    success(InterstitialAdapter2(context, zoneId))
                }
            )
    }

    override suspend fun createRewardedAdapter(
        params: InitParams,
        context: Application,
        activityReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, Adapter> {
        AppLovinInitializer.applyConsent(context, LogTags.APPLOVIN_TAG, params)

        return params["zone_id"].let { it as String? }
            .fold(
                ifNull = { error(AdapterLoadError.InvalidConfiguration) },
                ifNotNull = { success(ZoneId(it)) }
            )
            .fold(
                ifError = { error(it) },
                ifSuccess = { zoneId ->
                    success(AppLovinRewardedAdapter2(zoneId))
                }
            )
    }

    override suspend fun initialize(
        params: InitParams,
        context: Context,
        activityReference: WeakReference<Activity>?,
    ): Either<Unit, MediationError> {
        // A child-directed validation error returns early, before any parsing or SDK
        // initialization.
        AppLovinInitializer.validateChildDirected(params).ifError { return error(it) }

        // The mediation name is read with toString(), so a missing key yields the text "null"
        // rather than an error.
        AppLovinInitParams.AppLovinInitParamsParser
            .parse(
                mediationName = params["mediation_name"].toString(),
                mediationVersion = "13.6.3.0",
                logTag = LogTags.APPLOVIN_TAG,
                initParams = params,
            )
            .fold(
                ifError = { return error(it) },
                ifSuccess = { initParams ->
                    AppLovinInitializer.initializeSafely(context, initParams)
                }
            )

        // Success is reported once initializeSafely has been called; its outcome is not inspected
        // here.
        return success(Unit)
    }

    /**
     * Unlike initialize, this also applies consent and returns the result of
     * AppLovinInitializer.initialize directly.
     */
    override suspend fun isInitialized(
        params: InitParams,
        context: Context,
    ): Either<Boolean, MediationError> {
        // Validation runs before consent, so an invalid child-directed setting leaves consent
        // unchanged.
        AppLovinInitializer.validateChildDirected(params).ifError { return error(it) }

        AppLovinInitializer.applyConsent(context, LogTags.APPLOVIN_TAG, params)

        AppLovinInitParams.AppLovinInitParamsParser
            .parse(
                mediationName = params["mediation_name"].toString(),
                mediationVersion = "13.6.3.0",
                logTag = LogTags.APPLOVIN_TAG,
                initParams = params,
            )
            .fold(
                ifError = { return error(it) },
                ifSuccess = { initParams -> return AppLovinInitializer.initialize(context, initParams) }
            )
    }
}
