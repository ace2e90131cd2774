/*
 * Connects the IronSource SDK to the mediation core. It applies consent and privacy metadata,
 * hands SDK setup to IronSourceInitializer, and builds interstitial, rewarded and banner adapters
 * from load params. Each create method parses IronSourceLoadParams and picks a bidding adapter
 * when a payload is present, and otherwise a non-bidding adapter built from the full params. The
 * server bidder adapters get a bidding token from the SDK using the application context held in
 * the initializer's initParams.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceBannerBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceInterstitialBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceRewardedBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.init.IronSourceInitializer
import com.drabenex.xmediator.mediation.ironsource.utils.tag
import com.unity3d.ironsourceads.IronSourceAds
import com.ironsource.mediationsdk.IronSource
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

internal class XMediatorIronSourceMediationNetwork : ServerBidderNetwork, MediationNetwork {

    /**
     * Shared by initialize, isInitialized and the bidder adapters, which read its initParams.
     */
    private val initializer: IronSourceInitializer = IronSourceInitializer()

    /**
     * Reads Consent.vendorId, and each caller runs Consent.fromParams just before this. With no
     * vendor id only the prefix is logged. When hasAcConsent yields null, the log shows null and
     * no consent is passed to the SDK.
     */
    private fun applyConsent() {
        val logStatement = StringBuilder("Setting setHasUserConsent of vendorId:")

        Consent.vendorId?.let { vendorId ->
            logStatement.append(" $vendorId")
            ConsentUtils.hasAcConsent(vendorId).also {
                logStatement.append(" with value: $it")
                it?.let {
                    // Example: if hasAcConsent returns true, the log ends with "with value: true"
                    // and setConsent(true) is called.
                    IronSourceAds.setConsent(it)
                }
            }
        }
        // Logged in every case, including when nothing was applied.
        XMediatorLogger.debug(Category.tag) { logStatement.toString() }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        application: Context,
        activity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        // Consent values are set on the SDK before initializer.initialize runs.
        val consent = Consent.fromParams(params)
        applyConsent()
        // Null means the value was not provided and leaves do_not_sell untouched; true is written
        // as the string "true".
        consent.doNotSell?.let {
            IronSourceAds.setMetaData("do_not_sell", if (it) "true" else "false")
        }
        // The child-directed value also sets the device-id opt-out flag, and both get the same
        // string.
        consent.isChildDirected?.let {
            IronSourceAds.setMetaData("is_child_directed", if (it) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (it) "true" else "false")
        }
        return initializer.initialize(params, application)
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        application: Context,
    ): Either<AdapterLoadError, Boolean> {
        // Returns whatever the initializer's isChangedParams yields for these params, unchanged.
        return this.initializer.isChangedParams(
            context = application,
            params = params
        )
    }

    override suspend fun createInterstitialAdapter(
        loadParams: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Only the child-directed flags are applied here; do_not_sell is set only in initialize.
        val consent = Consent.fromParams(loadParams)
        applyConsent()
        consent.isChildDirected?.let {
            IronSourceAds.setMetaData("is_child_directed", if (it) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (it) "true" else "false")
        }

        // Invalid load params pass their parse error straight through, and no adapter is created.
        return when (val result = IronSourceLoadParams.fromParams(loadParams)) {
            is Either.Error -> result.error.error()
            is Either.Success -> {
                val params = result.value
                val bidData = params.payload
                // A non-null payload selects the bidding adapter, which takes the instance id and
                // bid data rather than the whole params object.
                if (bidData != null) {
                    // Bidding
                    IronSourceInterstitialBiddingAdapter(activity, params.instanceId, bidData).success()
                } else {
                    // No Bidding
                    IronSourceInterstitialAdapter(activity, params).success()
                }
            }
        }
    }

    override suspend fun createRewardedAdapter(
        loadParams: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Uses the same consent handling and bidding choice as createInterstitialAdapter.
        val consent = Consent.fromParams(loadParams)
        applyConsent()
        consent.isChildDirected?.let {
            IronSourceAds.setMetaData("is_child_directed", if (it) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (it) "true" else "false")
        }

        return when (val result = IronSourceLoadParams.fromParams(loadParams)) {
            is Either.Error -> result.error.error()
            is Either.Success -> {
                val params = result.value
                val bidData = params.payload
                // The non-bidding rewarded adapter claims its instance id in
                // IronSourceRewardedManager when it loads.
                if (bidData != null) {
                    // Bidding
                    IronSourceRewardedBiddingAdapter(activity, params.instanceId, bidData).success()
                } else {
                    // No Bidding
                    IronSourceRewardedAdapter(activity, params).success()
                }
            }
        }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        loadParams: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        val consent = Consent.fromParams(loadParams)
        applyConsent()
        consent.isChildDirected?.let {
            IronSourceAds.setMetaData("is_child_directed", if (it) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (it) "true" else "false")
        }

        // Banner adapters of both kinds also receive the requested size.
        return when (val result = IronSourceLoadParams.fromParams(loadParams)) {
            is Either.Error -> result.error.error()
            is Either.Success -> {
                val params = result.value
                val bidData = params.payload
                if (bidData != null) {
                    // Bidding
                    IronSourceBannerBiddingAdapter(activity, params.instanceId, bidData, size).success()
                } else {
                    // No Bidding
                    IronSourceBannerAdapter(activity, params, size).success()
                }
            }
        }
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return (object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                // The token comes from the SDK using the initializer's application context; if
                // initParams is null, a null context is passed.
                val token: String? = IronSource.getISDemandOnlyBiddingData(initializer.initParams?.applicationContext)

                // A null, empty or whitespace-only token maps to an Initialization error, while
                // "abc" yields {buyer_uid=abc}. The non-null assertion holds because a string that
                // is not null-or-blank is never null.
                return if (token.isNullOrBlank().not()) {
                    ServerBidderAdapterResponse(mapOf("buyer_uid" to token!!)).success()
                } else {
                    AdapterLoadError.Initialization.error()
                }
            }
        }).success()
    }

    /**
     * Same token logic as the interstitial bidder adapter, offered for video.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return (object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                val token: String? = IronSource.getISDemandOnlyBiddingData(initializer.initParams?.applicationContext)

                return if (token.isNullOrBlank().not()) {
                    ServerBidderAdapterResponse(mapOf("buyer_uid" to token!!)).success()
                } else {
                    AdapterLoadError.Initialization.error()
                }
            }
        }).success()
    }

    /**
     * Same token logic again, for banners; all three bidder adapters make the same SDK call.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return (object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                val token: String? = IronSource.getISDemandOnlyBiddingData(initializer.initParams?.applicationContext)

                return if (token.isNullOrBlank().not()) {
                    ServerBidderAdapterResponse(mapOf("buyer_uid" to token!!)).success()
                } else {
                    AdapterLoadError.Initialization.error()
                }
            }
        }).success()
    }
}
