package com.drabenex.xmediator.mediation.fyber

import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.getLoggerCategory
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

internal class XMediatorFyberMediationNetwork : MediationNetwork {
    private val singleInit = SingleInit()

    private fun applyConsent(consent: Consent) {
        // Built only for logging; the vendor part appears only when a TCF vendor id exists.
        val consentStatus = StringBuilder("Consent status of vendorId:")
        Consent.tcfVendorId?.let { vendorId ->
            consentStatus.append(" $vendorId")
            ConsentUtils.hasTcConsent(vendorId)?.let {
                consentStatus.append(" with value: $it")
            }
        }
        XMediatorLogger.debug(Category.getLoggerCategory()) { consentStatus.toString() }
        ConsentUtils.getTcString()?.let { InneractiveAdManager.setGdprConsentString(it) }
        val doNotSellValue = consent.doNotSell
        if (doNotSellValue == null) {
            // With no do-not-sell answer every field stays unknown; true gives "1-Y-", false
            // "1-N-".
            InneractiveAdManager.setUSPrivacyString("1---")
        } else {
            InneractiveAdManager.setUSPrivacyString(
                "1%s-".format(
                    if (doNotSellValue) "Y" else "N"
                )
            )
        }
        val isChildDirected = consent.isChildDirected

        // COPPA is only ever switched on here; false or null leaves earlier state untouched.
        if (isChildDirected == true) {
            InneractiveAdManager.currentAudienceAppliesToCoppa()
        }
    }

    override suspend fun initialize(
        configuration: Map<String, Any?>,
        activityContext: Context,
        logCallbacksWeakReference: WeakReference<SuspendLogCallback>
    ) = when (val parsed = FyberInitParams.parse(params = configuration)) {
        is Either.Error -> error(parsed.error)
        is Either.Success -> {
            val params = parsed.value
            wrapCallback<Unit> {
                // Only the first call initializes the SDK; later calls with any params are no-ops,
                // even with a different app id.
                if (singleInit.initParams == null) {
                    InneractiveAdManager.setIAConfigParams(mutableMapOf<String?, String?>().apply {
                        // The config map is sent even when empty, so reset_consent is applied only
                        // at that first init.
                        if (params.resetConsent) {
                            put("reset_consent", "true")
                        }
                    })
                    InneractiveAdManager.initialize(activityContext, params.appId, null)
                    singleInit.initParams = params
                    XMediatorLogger.info(Category.getLoggerCategory()) { "Fyber mediation initialized! Params: $params" }
                }
            }
        }
    }


    override suspend fun isInitialized(
        configuration: Map<String, Any?>,
        activityContext: Context
    ) = when (val parsed = FyberInitParams.parse(params = configuration)) {
        is Either.Error -> error(parsed.error)
        is Either.Success -> {
            val params = parsed.value
            val initializedParams = singleInit.initParams

            // Fails only when an earlier init used a different app id; before any init this
            // reports the SDK's own state.
            if (initializedParams?.appId?.takeIf { appId -> appId != params.appId } != null) {
                error(AdapterLoadError.ReInitialization)
            } else {
                success(InneractiveAdManager.wasInitialized())
            }
        }
    }


    override suspend fun createBannerAdapter(
        size: BannerSize,
        configuration: Map<String, Any?>,
        application: Application,
        logCallbacksWeakReference: WeakReference<SuspendLogCallback>
    ) = FyberLoadParams.parse(configuration).map { loadParams ->
        applyConsent(loadParams.consent)
        FyberBannerAdapter(loadParams, application)
    }

    override suspend fun createInterstitialAdapter(
        configuration: Map<String, Any?>,
        application: Application,
        logCallbacksWeakReference: WeakReference<SuspendLogCallback>
    ) = FyberLoadParams.parse(configuration).map { loadParams ->
        applyConsent(loadParams.consent)
        FyberFullscreenAdapter(loadParams)
    }

    override suspend fun createRewardedAdapter(
        configuration: Map<String, Any?>,
        application: Application,
        logCallbacksWeakReference: WeakReference<SuspendLogCallback>,
    ) = FyberLoadParams.parse(configuration).map { loadParams ->
        applyConsent(loadParams.consent)
        FyberFullscreenAdapter(loadParams)
    }
}
