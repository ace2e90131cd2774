/*
 * Entry point for the Vungle integration. It parses configuration maps into VungleInitParams or
 * VungleLoadParams, pushes privacy flags to the SDK, starts the SDK, and builds the rewarded,
 * interstitial, banner and server bidder adapters. initialize stores the Context that
 * ServerBidderAdapterImpl later reads. Consent is sent again on initialize and on every adapter
 * creation, so each call resends the flags its own configuration carries.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.vungle.entities.Consent
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.vungleCategory
import com.vungle.ads.VungleAds
import com.vungle.ads.VunglePrivacySettings
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Implementation for the Vungle SDK for XMediator
 */

class XMediatorVungleMediationNetwork : MediationNetwork, ServerBidderNetwork {
    /**
     * Written by initialize and read by ServerBidderAdapterImpl. It stays null until initialize
     * runs, and a later initialize replaces it.
     */
    internal var context: Context? = null
    private val networkScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    internal companion object {

        // Writes to the static VunglePrivacySettings, so the settings affect the whole SDK rather
        // than one adapter. A flag is sent only when it is known: a null doNotSell or
        // isChildDirected leaves the SDK's earlier value untouched.
        internal fun applyConsent(consent: Consent) {
            val builder = StringBuilder("Setting setHasUserConsent of vendorId:")
            // GDPR status depends on the vendor id cached in Consent's companion, not on this
            // instance. With no cached id the block is skipped and the log holds only the prefix
            // text.
            Consent.acVendorId?.toInt()?.let { vendorId ->
                builder.append(" $vendorId")
                ConsentUtils.hasAcConsent(vendorId).also { hasConsent ->
                    builder.append(" with value: $hasConsent")
                }?.let { hasUserConsent ->
                    VunglePrivacySettings.setGDPRStatus(hasUserConsent, "1.0.0")
                }
            }
            XMediatorLogger.debug(Category.vungleCategory) { builder.toString() }

            // CCPA takes the inverse value: doNotSell = true is sent as false, and doNotSell =
            // false is sent as true.
            consent.doNotSell?.let { doNotSell ->
                VunglePrivacySettings.setCCPAStatus(!doNotSell)
            }

            consent.isChildDirected?.let { isChildDirected ->
                VunglePrivacySettings.setCOPPAStatus(isChildDirected)
            }
        }
    }

    override suspend fun initialize(
        configuration: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        // The Context is set before validation. Even a call that fails on bad configuration
        // therefore leaves it available to bidding token requests.
        this.context = context

        val initParams = VungleInitParams.fromMap(configuration)

        // A missing or blank app_id makes fromMap return null. Here that is reported as
        // Initialization, not the InvalidConfiguration that the adapter factories use.
        if (initParams == null) {
            return error(AdapterLoadError.Initialization)
        }

        // Consent is sent before VungleAds.init, so the flags are already set when the SDK starts.
        applyConsent(initParams.consent)
        return wrapCallback { continuation ->
            VungleAds.init(context, initParams.appId, InitializationListenerImpl(continuation))
        }
    }

    /**
     * Ignores both arguments and asks the SDK directly, so the result reflects any earlier init.
     */
    override suspend fun isInitialized(
        configuration: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> = success(VungleAds.isInitialized())

    override suspend fun createRewardedAdapter(
        configuration: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // A missing or blank placement_id gives null and InvalidConfiguration. The interstitial
        // and banner factories use the same check.
        val loadParams = VungleLoadParams.fromMap(configuration)
        if (loadParams == null) {
            return error(AdapterLoadError.InvalidConfiguration)
        }
        applyConsent(loadParams.consent)
        return success(VungleRewardedAdapter(activity, context, loadParams))
    }

    override suspend fun createInterstitialAdapter(
        configuration: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val loadParams = VungleLoadParams.fromMap(configuration)
        if (loadParams == null) {
            return error(AdapterLoadError.InvalidConfiguration)
        }
        applyConsent(loadParams.consent)
        return success(VungleInterstitialAdapter(activity, context, loadParams))
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        configuration: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        val loadParams = VungleLoadParams.fromMap(configuration)
        if (loadParams == null) {
            return error(AdapterLoadError.InvalidConfiguration)
        }
        applyConsent(loadParams.consent)
        return success(VungleBannerAdapter(activity, context, loadParams, size))
    }

    /**
     * All three bidder factories return a new ServerBidderAdapterImpl over this network, so every
     * ad format gets its token from the same VungleAds.getBiddingToken call.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(ServerBidderAdapterImpl(this))

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(ServerBidderAdapterImpl(this))

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(ServerBidderAdapterImpl(this))
}
