/*
 * Exposes the Fyber network to the mediation core: it initializes the Inneractive SDK once,
 * answers whether it is initialized, and builds banner and fullscreen adapters from per-ad
 * configuration. singleInit is the shared state. initialize records the params of the first
 * successful init there, and isInitialized compares later app ids against it. Each adapter factory
 * parses load params, pushes that ad's consent settings to the SDK through applyConsent, and then
 * returns the adapter, so consent is reapplied every time an adapter is created.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

internal class XMediatorFyberMediationNetwork : MediationNetwork {
    private val singleInit = SingleInit()

    /**
     * Pushes privacy signals to the SDK-wide InneractiveAdManager, so the latest call wins for all
     * ads. The vendor consent lookup only feeds the log line.
     */
    private fun applyConsent(consent: Consent) {
        val consentStatus = StringBuilder("Consent status of vendorId:")
        Consent.tcfVendorId?.let { vendorId ->
            consentStatus.append(" $vendorId")
            ConsentUtils.hasTcConsent(vendorId)?.let {
                consentStatus.append(" with value: $it")
            }
        }
        XMediatorLogger.debug(Category.loggerCategory) { consentStatus.toString() }
        // The GDPR consent string is set only when one is stored; otherwise no call is made and
        // the earlier value stays.
        ConsentUtils.getTcString()?.let { InneractiveAdManager.setGdprConsentString(it) }
        val doNotSellValue = consent.doNotSell
        // The US privacy string comes from doNotSell: true gives "1-Y-", false gives "1-N-", and
        // null gives "1---".
        if (doNotSellValue == null) {
            InneractiveAdManager.setUSPrivacyString("1---")
        } else {
            InneractiveAdManager.setUSPrivacyString(
                "1-%s-".format(
                    if (doNotSellValue) "Y" else "N"
                )
            )
        }
        val isChildDirected = consent.isChildDirected

        // Only a true flag marks the audience as COPPA-bound; false or null makes no call, so an
        // earlier true is not undone here.
        if (isChildDirected == true) {
            InneractiveAdManager.currentAudienceAppliesToCoppa()
        }
    }

    /**
     * Configuration errors return before wrapCallback, so the SDK is never touched for a blank
     * app_id.
     */
    override suspend fun initialize(
        configuration: Map<String, Any?>,
        activityContext: Context,
        activity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> = when (val parsed = FyberInitParams.parse(params = configuration)) {
        is Either.Error -> error(parsed.error)
        is Either.Success -> {
            val params = parsed.value
            wrapCallback { continuation ->
                // Calls initialize the SDK until one succeeds; later calls with any params are no-ops,
                // even with a different app id.
                if (singleInit.initParams == null) {
                    // reset_consent drops the stored consent data, applied only at that first init.
                    if (params.resetConsent) {
                        InneractiveAdManager.clearGdprConsentData()
                    }
                    // The continuation is resumed from the SDK callback. A failed status leaves
                    // initParams null, so the next initialize call tries again.
                    InneractiveAdManager.initialize(activityContext, params.appId) { status ->
                        if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
                            singleInit.initParams = params
                            XMediatorLogger.info(Category.loggerCategory) { "Fyber mediation initialized! Params: $params" }
                            continuation.resume(success(Unit))
                        } else {
                            continuation.resume(error(AdapterLoadError.RequestFailed(errorName = status.name)))
                        }
                    }
                } else {
                    continuation.resume(success(Unit))
                }
            }
        }
    }


    override suspend fun isInitialized(
        configuration: Map<String, Any?>,
        activityContext: Context
    ): Either<AdapterLoadError, Boolean> = when (val parsed = FyberInitParams.parse(params = configuration)) {
        is Either.Error -> error(parsed.error)
        is Either.Success -> {
            val params = parsed.value
            val initializedParams = singleInit.initParams

            // Reports ReInitialization only when a prior successful init used a different app id,
            // for example initialized with "a" and asked about "b". With no prior init, or with
            // the same id, it returns the SDK's own flag.
            if (initializedParams?.appId?.takeIf { appId -> appId != params.appId } != null) {
                error(AdapterLoadError.ReInitialization)
            } else {
                success(InneractiveAdManager.wasInitialized())
            }
        }
    }


    /**
     * Parse failures pass through map unchanged, so a missing spot_id returns the error without
     * touching consent settings.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        configuration: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = FyberLoadParams.parse(configuration).map { loadParams ->
        applyConsent(loadParams.consent)
        FyberBannerAdapter(loadParams, application)
    }

    override suspend fun createInterstitialAdapter(
        configuration: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = FyberLoadParams.parse(configuration).map { loadParams ->
        applyConsent(loadParams.consent)
        // Interstitial and rewarded placements share the same fullscreen adapter class.
        FyberFullscreenAdapter(loadParams)
    }

    override suspend fun createRewardedAdapter(
        configuration: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> = FyberLoadParams.parse(configuration).map { loadParams ->
        applyConsent(loadParams.consent)
        FyberFullscreenAdapter(loadParams)
    }
}
