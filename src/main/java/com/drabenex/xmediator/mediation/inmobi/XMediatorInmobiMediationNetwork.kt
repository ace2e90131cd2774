/*
 * Connects the mediation core to the InMobi SDK: it initializes the SDK, reports initialization
 * state, supplies a bidding token and builds banner, interstitial and rewarded adapters. A single
 * gdprConsent JSON object holds the consent state. It is filled from the network params before
 * init, and it is refreshed and pushed to the SDK again each time an adapter is created. Init
 * success is recorded through InitializationListener into singleInit, and isInitialized reads that
 * record to detect a repeat init with another SDK key.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class XMediatorInmobiMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Holds the params of the last successful init, written by InitializationListener; null means
     * init has not completed successfully.
     */
    internal val singleInit = SingleInit()
    /**
     * Mutated in place by applyConsent and reused for every SDK call, so keys set earlier persist
     * when later params lack a consent flag.
     */
    private val gdprConsent = JSONObject()

    override suspend fun initialize(
        networkParams: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        // Consent must be in gdprConsent before InMobiSdk.init reads it below.
        applyConsent(networkParams)
        return InMobiInitParams
            .fromMap(networkParams as? Map<String, Any>)
            .flatMap { params ->
                if (params.verbose) {
                    InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
                    XMediatorLogger.debug(Category.loggerCategory) {
                        "InMobi Log level DEBUG active"
                    }
                }
                // The continuation given to this block is the one InitializationListener resumes,
                // so the SDK's callback decides this call's result.
                wrapCallback {
                    InMobiSdk.init(
                        context,
                        params.sdkKey,
                        gdprConsent,
                        InitializationListener(it, this, params)
                    )
                }
            }
    }

    override suspend fun isInitialized(networkParams: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        return InMobiInitParams
            .fromMap(networkParams as? Map<String, Any>)
            .flatMap { initParams ->
                // Already initialized with a different key
                if (singleInit.initParams?.takeUnless { it.sdkKey == initParams.sdkKey } != null) {
                    error(AdapterLoadError.ReInitialization)
                } else {
                    success(singleInit.initParams != null)
                }
            }
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    /**
     * Banner, video and interstitial bidding all share this one adapter shape, which sends the SDK
     * token as buyer_uid.
     */
    private fun createServerBidderAdapter(): ServerBidderAdapter =
        object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                val buyerUID = InMobiSdk.getToken()
                XMediatorLogger.debug(Category.loggerCategory) { "InMobi Token: $buyerUID" }
                return when {
                    // A null, empty or whitespace-only token is treated as a configuration error,
                    // not as an empty bid param.
                    buyerUID.isNullOrBlank() -> error(AdapterLoadError.InvalidConfiguration)
                    else -> success(
                        ServerBidderAdapterResponse(
                            mapOf(
                                "buyer_uid" to buyerUID,
                            )
                        )
                    )
                }
            }
        }

    override suspend fun createInterstitialAdapter(
        networkParams: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Consent and age restriction are pushed to the SDK before the adapter exists, so the load
        // uses the current values.
        updateConsent(networkParams)
        return InMobiLoadParams
            .fromMap(networkParams)
            .map { loadParams ->
                InMobiFullscreenAdapter(application, loadParams)
            }
    }

    /**
     * Builds the same InMobiFullscreenAdapter type as the interstitial path, returned as a
     * RewardedAdapter.
     */
    override suspend fun createRewardedAdapter(
        networkParams: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        updateConsent(networkParams)
        return InMobiLoadParams
            .fromMap(networkParams)
            .map { loadParams ->
                InMobiFullscreenAdapter(application, loadParams)
            }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        networkParams: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        updateConsent(networkParams)
        return InMobiLoadParams
            .fromMap(networkParams)
            .map { loadParams ->
                InMobiBannerAdapter(application, loadParams, size)
            }
    }

    /**
     * Runs before each adapter is created. It refreshes the shared consent object and re-sends it
     * to the SDK even when no consent flag was present.
     */
    private fun updateConsent(networkParams: Map<String, Any?>) {
        applyConsent(networkParams)
        (networkParams["com_weldedor_xmediator_is_child_directed"] as? Boolean)?.let {
            // Set only when the param is a Boolean. Otherwise the SDK keeps its previous
            // age-restriction setting.
            InMobiSdk.setIsAgeRestricted(it)
        }

        // Sends the whole accumulated object, including values from earlier calls.
        InMobiSdk.updateGDPRConsent(gdprConsent)
    }

    /**
     * Does nothing unless the consent param is a Boolean. When it is, both the consent flag and
     * the GDPR-applies flag are rewritten together.
     */
    private fun applyConsent(networkParams: Map<String, Any?>) {
        (networkParams["com_drabenex_xmediator_has_user_consent"] as? Boolean)?.let { hasConsent ->
            XMediatorLogger.debug(Category.loggerCategory) {
                "Consent updated $hasConsent"
            }
            gdprConsent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, hasConsent)
            // Only the exact string "eea" yields "1". Any other value, or a missing key, yields
            // "0".
            if (networkParams["com_drabenex_xmediator_economic_area"] == "eea")
                gdprConsent.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1")
            else
                gdprConsent.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "0")
        }
    }
}
