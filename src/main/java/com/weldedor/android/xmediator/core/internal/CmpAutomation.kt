/*
 * Runs a consent pass in two stages that share one CMPProviderContext. requestConsentUpdate starts
 * the provider's consent-info update and returns a Deferred, which the caller then passes to
 * handleConsentRequest. That method awaits the update and, only if it succeeded, asks the provider
 * to gather consent when required. Every branch ends in sendResultToListener, which logs the
 * status and writes a CMPAutomationResult into the store's state, carrying the provider's name,
 * version and ad-request permission.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.CMPAutomationResult.ConsentStatus
import com.weldedor.android.xmediator.core.internal.CMPAutomationResult.ConsentStatus.FailedStatus
import com.weldedor.android.xmediator.core.internal.CMPAutomationResult.ConsentStatus.GatheredStatus
import com.weldedor.android.xmediator.core.internal.CMPAutomationResult.ConsentStatus.UpdateFailedStatus
import java.lang.ref.WeakReference
import kotlinx.coroutines.Deferred

/**
 * Drives one consent pass and always ends by reporting exactly one CMPAutomationResult to the store, whether
 * the update, the gathering or both fail.
 */
class CmpAutomation(private val listener: ConsentStore) {

    private val cmpHelper: CmpProviderLoader = CmpProviderLoader

    /**
     * Bundles everything the provider calls need; the activity is held through a WeakReference, so
     * the provider may get a reference whose activity has already been cleared.
     */
    data class CMPProviderContext(
        val activityWeakReference: WeakReference<Activity>,
        val application: Application,
        val cmpProvider: CMPProvider,
        val consentInformation: ConsentInformation,
    )

    /**
     * Suspends until the update Deferred completes; a failed update skips gathering entirely and
     * reports UpdateFailed at once.
     */
    suspend fun handleConsentRequest(
        context: CMPProviderContext,
        consentInfoUpdate: Deferred<Either<CMPError, Unit>>,
    ) = when (val gathering = consentInfoUpdate.await()) {
        is Either.Success -> runConsentGathering(context)
        is Either.Error -> {
            val reason = gathering.error.reason
            logError(reason)
            // A failed info update is reported as UpdateFailed, while a failed gathering is
            // reported as Failed.
            sendResultToListener(
                context,
                UpdateFailedStatus,
            )
        }
    }

    /**
     * Gathering success maps to Gathered; a gathering error is logged and maps to Failed.
     */
    private suspend fun runConsentGathering(context: CMPProviderContext) = when (val result = gatherConsent(context)) {
        is Either.Success -> sendResultToListener(context, GatheredStatus)
        is Either.Error -> {
            val reason = result.error.reason
            logError(reason)
            sendResultToListener(context, FailedStatus)
        }
    }

    /**
     * Returns the provider's result unchanged; runConsentGathering maps it to a status.
     */
    private suspend fun gatherConsent(
        context: CMPProviderContext,
    ): Either<CMPError, Unit> {
        XMediatorLogger.info(Category.cmp) { "Gather consent if required called..." }
        return context.cmpProvider.gatherConsentIfRequired(context.activityWeakReference, context.application)
    }

    /**
     * Not a suspend function: it only starts the update and returns the Deferred, so the caller
     * can await it later through handleConsentRequest. A null isChildDirected is sent as false.
     */
    fun requestConsentUpdate(
        context: CMPProviderContext,
    ): Deferred<Either<CMPError, Unit>> {
        XMediatorLogger.info(Category.cmp) { "Consent requirements update requested..." }
        return context.cmpProvider.requestConsentInfoUpdate(
            context.activityWeakReference,
            context.application,
            CMPParams(context.consentInformation.isChildDirected ?: false, context.consentInformation.cmpDebugSettings),
        )
    }

    private suspend fun sendResultToListener(
        context: CMPProviderContext,
        consentStatus: ConsentStatus,
    ) {
        logCmpResult(consentStatus)

        // Assigning state replaces whatever result the store held before. canRequestAds is read
        // here, after the update and gathering have finished, so it reflects the status this pass
        // left behind.
        listener.state = CMPAutomationResult(
            consentStatus,
            context.cmpProvider.CMPName,
            context.cmpProvider.CMPVersion,
            context.cmpProvider.canRequestAds(context.activityWeakReference, context.application),
        )
    }

    private fun logCmpResult(consentStatus: ConsentStatus) =
        XMediatorLogger.info(Category.cmp) { "CMP Automation complete! Result: ${consentStatus.message}" }

    private fun logError(reason: String) = XMediatorLogger.error(Category.cmp) { "Error: $reason" }
}
