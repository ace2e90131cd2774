/*
 * Connects Moloco to the mediation core. initialize parses params, keeps the Context and starts
 * the SDK, resuming through MolocoInitCallback. The create methods turn parsed load params into
 * banner, interstitial and rewarded adapters, and the server bidder adapters fetch a bid token
 * through MolocoBidTokenCallback. Failures come back as Either.Error rather than exceptions,
 * except a bid token request made before initialize has stored a Context.
 */
package com.drabenex.xmediator.mediation.moloco

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoBannerAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoInterstitialAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoRewardedAdapter
import com.drabenex.xmediator.mediation.moloco.entities.Consent
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.moloco.entities.fromMap
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import java.lang.ref.WeakReference
import com.moloco.sdk.publisher.init.MolocoInitParams as MolocoSdkInitParams

internal class XMediatorMolocoMediationNetwork : ServerBidderNetwork, MediationNetwork {

    /**
     * Set by initialize and read by every server bidder adapter; while it is null, getServerParams
     * throws IllegalStateException from checkNotNull.
     */
    internal var context: Context? = null

    /**
     * Bad params return their parse error before any SDK call and leave context unchanged.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> =
        when (val result = MolocoInitParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val initParams = result.value
                // Stored before the SDK call, so bid token requests can still run even if
                // initialization later fails.
                this.context = context
                // The continuation given here is handed to MolocoInitCallback as type 0, which
                // resumes it with success(Unit) on SUCCESS or an Initialization error otherwise.
                wrapCallback { continuation ->
                    Moloco.initialize(
                        MolocoSdkInitParams(context, initParams.appKey, MediationInfo(initParams.name)),
                        MolocoInitCallback(this, 0, initParams, continuation)
                    )
                }
            }
        }

    /**
     * Reads the SDK's own flag rather than the result of initialize, and always returns success.
     * When the SDK is already initialized it reapplies consent from the current params, so consent
     * changes reach the SDK without a second initialize.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        val isInitialized = Moloco.isInitialized()
        if (isInitialized) {
            val consent = Consent.fromMap(params)
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    consent.hasUserConsent,
                    consent.isChildDirected,
                    consent.doNotSell
                )
            )
        }
        return success(isInitialized)
    }

    /**
     * Each create method parses MolocoLoadParams the same way; a parse failure is returned as is
     * and no adapter is built.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        when (val result = MolocoLoadParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(MolocoBannerAdapter(result.value, size, activityReference))
        }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        when (val result = MolocoLoadParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(MolocoInterstitialAdapter(result.value, activityReference))
        }

    /**
     * Banner, interstitial and video bidding all share one kind of adapter, and each call builds a
     * new one; none of them reads the format.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        when (val result = MolocoLoadParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(MolocoRewardedAdapter(result.value, activityReference))
        }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())


    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    // Requests a bid token using the context stored during initialization.
    private fun createServerBidderAdapter(): ServerBidderAdapter =
        object : ServerBidderAdapter {
            // Requests a fresh token on every call with no caching; the continuation goes to
            // MolocoBidTokenCallback as type 0, which resumes it with a buyer_uid map or a
            // RequestFailed error.
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                wrapCallback { continuation ->
                    Moloco.getBidToken(checkNotNull(context), MolocoBidTokenCallback(continuation, 0))
                }
        }
}
