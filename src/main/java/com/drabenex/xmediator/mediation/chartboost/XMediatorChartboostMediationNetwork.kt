/*
 * Acts as the mediator's entry point for Chartboost: it starts the SDK and builds banner,
 * interstitial and rewarded adapters from keyword maps. Every operation except isInitialized first
 * pushes privacy consent to Chartboost through applyConsent, then parses the keywords into init or
 * load params. A parse failure is returned unchanged as the Error side of Either, and only a
 * successful parse produces an adapter or a start request. initialize waits for the SDK's start
 * callback through wrapCallback before it returns.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Activity
import android.app.Application
import android.content.Context

import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostInitParams
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.entities.Consent
import com.drabenex.xmediator.mediation.chartboost.utils.category
import com.weldedor.android.xmediator.core.api.ConsentUtils

import java.lang.ref.WeakReference

public class XMediatorChartboostMediationNetwork : MediationNetwork {

    private val singleInit = SingleInit()

    override suspend fun createBannerAdapter(
        size: BannerSize,
        keywords: Map<String, Any>,
        init: Application,
        context: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before the load params are checked, so it reaches the SDK even when
        // parsing then fails.
        applyConsent(init, Consent.fromMap(keywords))
        return when (val either = ChartboostLoadParams.fromMap(keywords)) {
            is Either.Error -> either.error.error()
            is Either.Success -> ChartboostBannerAdapter(init, either.value, size).success()
        }
    }

    override suspend fun createInterstitialAdapter(
        keywords: Map<String, Any>,
        init: Application,
        context: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        applyConsent(init, Consent.fromMap(keywords))
        return when (val either = ChartboostLoadParams.fromMap(keywords)) {
            is Either.Error -> either.error.error()
            is Either.Success -> ChartboostInterstitialAdapter(either.value).success()
        }
    }

    override suspend fun createRewardedAdapter(
        keywords: Map<String, Any>,
        init: Application,
        context: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        applyConsent(init, Consent.fromMap(keywords))
        return when (val either = ChartboostLoadParams.fromMap(keywords)) {
            is Either.Error -> either.error.error()
            is Either.Success -> ChartboostRewardedAdapter(either.value).success()
        }
    }

    override suspend fun initialize(
        keywords: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        applyConsent(context, Consent.fromMap(keywords))
        return when (val either = ChartboostInitParams.fromMap(keywords)) {
            is Either.Error -> either.error.error()
            is Either.Success -> {
                val params = either.value
                // Bridges the start callback into this suspend function: the value passed to
                // callback.resume becomes initialize's result. A null start error means success;
                // otherwise it maps to RequestFailed named after the error code.
                wrapCallback { callback ->
                    Chartboost.startWithAppId(
                        context,
                        params.appId,
                        params.appSignature
                    ) { startError ->
                        callback.resume(
                            if (startError == null) {
                                Unit.success()
                            } else {
                                AdapterLoadError.RequestFailed(errorName = startError.code.name).error()
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Still parses the init params, so malformed keywords yield their parse error instead of
     * false.
     */
    override suspend fun isInitialized(
        keywords: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> =
        when (val either = ChartboostInitParams.fromMap(keywords)) {
            is Either.Error -> either.error.error()
            // The start state is not tracked, so it is always reported as not initialized.
            is Either.Success -> false.success()
        }

    companion object {
        /**
         * Sends up to three consent signals to Chartboost, each only when its input is present.
         * GDPR comes from the AC vendor consent looked up by the companion's acVendorId, CCPA from
         * doNotSell, and COPPA from isChildDirected. When a value is missing, no call is made for
         * that regime.
         */
        private fun applyConsent(context: Context, consent: Consent) {
            // The builder collects a log line for the GDPR step. It is logged even when no vendor
            // id or no stored consent exists, in which case it holds only the prefix, or the
            // prefix plus the vendor id.
            StringBuilder("Setting setHasUserConsent of vendorId:").also { builder ->
                Consent.acVendorId?.let { vendorId ->
                    builder.append(" $vendorId")
                    // A null result from hasAcConsent means no GDPR call is made; true maps to
                    // BEHAVIORAL and false to NON_BEHAVIORAL.
                    ConsentUtils.hasAcConsent(vendorId)?.let { consent ->
                        builder.append(" with value: $consent")
                        Chartboost.addDataUseConsent(
                            context,
                            GDPR(
                                if (consent) {
                                    GDPR.GDPR_CONSENT.BEHAVIORAL
                                } else {
                                    GDPR.GDPR_CONSENT.NON_BEHAVIORAL
                                }
                            )
                        )
                    }
                }
                XMediatorLogger.debug(Category.category) { builder.toString() }
            }

            // doNotSell true means the user opted out of sale, so it becomes OPT_OUT_SALE; false
            // gives OPT_IN_SALE.
            consent.doNotSell?.also {
                Chartboost.addDataUseConsent(
                    context,
                    CCPA(
                        if (it) {
                            CCPA.CCPA_CONSENT.OPT_OUT_SALE
                        } else {
                            CCPA.CCPA_CONSENT.OPT_IN_SALE
                        }
                    )
                )
            }
            // The child-directed flag is passed straight through to COPPA.
            consent.isChildDirected?.also { Chartboost.addDataUseConsent(context, COPPA(it)) }
        }

    }

}
