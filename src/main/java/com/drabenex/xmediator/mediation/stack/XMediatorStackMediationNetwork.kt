/*
 * Connects the mediation core to the BidMachine SDK. initialize parses the parameter map,
 * configures the SDK and keeps the context. The three bidder-adapter factories reuse that context,
 * so they fail with InvalidConfiguration until initialize has succeeded. The mediation-adapter
 * factories first apply consent from their parameters. They then expect the request object
 * produced by an earlier bid under a type-specific key, and wrap it only if it still carries an
 * auction result.
 */
package com.drabenex.xmediator.mediation.stack

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter
import com.drabenex.xmediator.mediation.stack.entities.Consent
import com.drabenex.xmediator.mediation.stack.entities.StackInitParams
import com.drabenex.xmediator.mediation.stack.entities.fromMap
import com.drabenex.xmediator.mediation.stack.utils.Stack
import io.bidmachine.BidMachine
import io.bidmachine.TargetingParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.rewarded.RewardedRequest
import java.lang.ref.WeakReference

internal class XMediatorStackMediationNetwork : MediationNetwork, ClientBidderNetwork {
    /**
     * Set only by a successful initialize and never cleared; the bidder-adapter factories read it
     * instead of taking a context argument.
     */
    private var context: Context? = null

    /**
     * A parse failure from StackInitParams.fromMap is returned as is; then no SDK call is made and
     * the stored context stays as it was.
     */
    override suspend fun initialize(
        parameters: Map<String, Any?>,
        context: Context,
        ref: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> = when (val result = StackInitParams.fromMap(parameters)) {
        is Either.Error -> error(result.error)
        is Either.Success -> {
            val params = result.value
            this.context = context
            BidMachine.initialize(context, params.sellerId)
            BidMachine.setTestMode(params.test)
            BidMachine.setLoggingEnabled(params.verbose)
            Stack.applyConsent(params.consent)
            // The store URL is optional; when it is absent, setTargetingParams is not called at
            // all.
            params.storeUrl?.let {
                BidMachine.setTargetingParams(TargetingParams().apply { setStoreUrl(it) })
            }
            success(Unit)
        }
    }

    /**
     * Reports only the SDK's own flag; parameters and context are ignored.
     */
    override suspend fun isInitialized(
        parameters: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> = success(BidMachine.isInitialized())
    /**
     * Builds the display-side adapter for an interstitial won in an auction; the map must hold an
     * InterstitialRequest under "interstitial_request", the key the interstitial bid listener puts
     * into localParams.
     */
    override suspend fun createInterstitialAdapter(
        parameters: Map<String, Any>,
        context: Application,
        ref: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val consent = Consent.fromMap(parameters)
        // Consent is applied before the request checks, so it takes effect even when this call
        // returns an error.
        Stack.applyConsent(consent)

        return when (val request = parameters["interstitial_request"] as? InterstitialRequest) {
            // A missing entry, or one of another type, gives InvalidConfiguration; a request
            // without an auction result gives RequestFailed named no_auction.
            null -> error(AdapterLoadError.InvalidConfiguration)
            else -> when (request.auctionResult) {
                null -> error(AdapterLoadError.RequestFailed(errorName = "no_auction"))
                else -> success(StackInterstitialAdapter(request, context))
            }
        }
    }

    /**
     * Uses the stored context; the slot and consent travel with the adapter and are applied when
     * bids are requested.
     */
    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        context?.let {
            success(
                StackInterstitialBidderAdapter(
                    configuration.bidSlot,
                    it,
                    configuration.consent
                )
            )
        } ?: error(AdapterLoadError.InvalidConfiguration)
    /**
     * Same checks as the interstitial path, with the request taken from the "rewarded_request"
     * key.
     */
    override suspend fun createRewardedAdapter(
        parameters: Map<String, Any>,
        context: Application,
        ref: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val consent = Consent.fromMap(parameters)
        Stack.applyConsent(consent)

        return when (val request = parameters["rewarded_request"] as? RewardedRequest) {
            null -> error(AdapterLoadError.InvalidConfiguration)
            else -> when (request.auctionResult) {
                null -> error(AdapterLoadError.RequestFailed(errorName = "no_auction"))
                else -> success(StackRewardedAdapter(request, context))
            }
        }
    }

    /**
     * Like the interstitial bidder factory, but builds StackVideoBidderAdapter; fails when
     * initialize has not stored a context.
     */
    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        context?.let {
            success(
                StackVideoBidderAdapter(
                    configuration.bidSlot,
                    it,
                    configuration.consent
                )
            )
        } ?: error(AdapterLoadError.InvalidConfiguration)

    /**
     * The size argument is not used here, because the ad's size was fixed on the BannerRequest
     * when the bid was made; the request comes from the "banner_request" key.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        parameters: Map<String, Any>,
        context: Application,
        ref: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        val consent = Consent.fromMap(parameters)
        Stack.applyConsent(consent)

        return when (val request = parameters["banner_request"] as? BannerRequest) {
            null -> error(AdapterLoadError.InvalidConfiguration)
            else -> when (request.auctionResult) {
                null -> error(AdapterLoadError.RequestFailed(errorName = "no_auction"))
                else -> success(StackBannerAdapter(request, context))
            }
        }
    }

    /**
     * Passes the banner size on, since the bidder adapter chooses the BidMachine size when it
     * builds the request.
     */
    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        context?.let {
            success(
                StackBannerBidderAdapter(
                    configuration.bannerSize,
                    configuration.bidSlot,
                    it,
                    configuration.consent
                )
            )
        } ?: error(AdapterLoadError.InvalidConfiguration)

}
