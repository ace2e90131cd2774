/*
 * Connects the Pangle SDK to client-side bidding, where bidding and rendering use separate
 * adapters. The bidder factories always succeed and wrap the bid slot, plus the banner size for
 * banners. Each render factory expects an ad object already stored in config under a
 * format-specific key and fails with no_auction when it is absent. initialize parses init params,
 * applies their consent, then suspends on PAGSdk.init until the C2S init callback resumes it with
 * success or an Initialization error. The class keeps no state of its own, and initialization
 * status is read back from the SDK.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import java.lang.ref.WeakReference

internal class XMediatorPangleC2SNetwork : ClientBidderNetwork, MediationNetwork {

    /**
     * Example: a config mapping banner_request to a PAGBannerAd yields a PangleBannerC2SRender
     * around that ad. A missing key, or a value of another type, makes the safe cast null, and the
     * result is RequestFailed with no_auction. The interstitial and rewarded factories below
     * follow the same rule with their own keys.
     */
    override suspend fun createBannerAdapter(size: BannerSize, config: Map<String, Any>, application: Application, referrer: WeakReference<Activity>): Either<AdapterLoadError, BannerAdapter> =
        when (val loadedAd = config["banner_request"] as? PAGBannerAd) {
            null -> error(AdapterLoadError.RequestFailed(errorName = "no_auction"))
            else -> success(PangleBannerC2SRender(loadedAd))
        }

    /**
     * No SDK call is made when a bidder adapter is built, so this and the other bidder factories
     * cannot return an error.
     */
    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        success(PangleBannerC2SAdapter(configuration.bannerSize, configuration.bidSlot))

    override suspend fun createInterstitialAdapter(config: Map<String, Any>, application: Application, referrer: WeakReference<Activity>): Either<AdapterLoadError, InterstitialAdapter> =
        when (val loadedAd = config["interstitial_request"] as? PAGInterstitialAd) {
            null -> error(AdapterLoadError.RequestFailed(errorName = "no_auction"))
            else -> success(PangleInterstitialC2SRender(loadedAd))
        }

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        success(PangleInterstitialC2SAdapter(configuration.bidSlot))

    override suspend fun createRewardedAdapter(config: Map<String, Any>, application: Application, referrer: WeakReference<Activity>): Either<AdapterLoadError, RewardedAdapter> =
        when (val loadedAd = config["rewarded_request"] as? PAGRewardedAd) {
            null -> error(AdapterLoadError.RequestFailed(errorName = "no_auction"))
            else -> success(PangleRewardedC2SRender(loadedAd))
        }

    /**
     * Video bidding is served by the rewarded bidder adapter, so video and rewarded slots share
     * one bidding path.
     */
    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        success(PangleRewardedC2SAdapter(configuration.bidSlot))

    /**
     * A parse failure in the init params is returned unchanged, and neither consent nor
     * PAGSdk.init is touched in that case.
     */
    override suspend fun initialize(params: Map<String, Any?>, applicationContext: Context, activityReference: WeakReference<Activity?>): Either<AdapterLoadError, Unit> =
        when (val initParams = PangleInitParams.fromMap(params)) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> {
                // Consent is pushed to the SDK before init is called, so it is already in place
                // when the SDK starts.
                ConsentPangle.applyConsent(initParams.value.consent)
                // wrapCallback turns the callback-based init into a suspension. The coroutine
                // resumes only when the callback calls fail or success.
                wrapCallback<Either<AdapterLoadError, Unit>> { continuation ->
                    val resultCallback = XMediatorPangleC2SNetworkInitCallback(continuation)
                    PAGSdk.init(applicationContext, initParams.value.buildConfig(), resultCallback)
                }
            }
        }

    /**
     * Only the SDK's own init flag is read, and params and context play no part. The answer
     * therefore also reflects any PAGSdk.init made through the mediation network class.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, applicationContext: Context): Either<AdapterLoadError, Boolean> =
        success(PAGSdk.isInitSuccess())
}
