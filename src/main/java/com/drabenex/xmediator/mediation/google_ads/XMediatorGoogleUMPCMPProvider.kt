/*
 * Adapts Google's User Messaging Platform consent SDK to the CMPProvider interface, reading
 * consent state through UserMessagingPlatform.getConsentInformation. requestConsentInfoUpdate
 * builds request parameters from CMPParams and returns a CompletableDeferred that the SDK's
 * success or failure callback completes later. The two suspend form methods switch to the main
 * thread and adapt the callback-based ConsentFormLauncher with wrapCallback; they differ only in
 * the integer they pass. Every method that needs the activity returns ShowPrivacyFormFailed with
 * code 999 when the weak reference has already been cleared.
 */
package com.drabenex.xmediator.mediation.google_ads

import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.app.Activity
import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

internal class XMediatorGoogleUMPCMPProvider : CMPProvider {

    companion object {
        /**
         * Passed to ConsentFormLauncher by gatherConsentIfRequired, while showPrivacyOptionsForm
         * passes 1 instead.
         */
        const val NONE = 0

        @JvmStatic
        fun formErrorToEither(provider: XMediatorGoogleUMPCMPProvider, formError: FormError?): Either<CMPError, Unit> = when {
            formError != null -> error(CMPError.ShowPrivacyFormFailed(formError.errorCode, formError.message))
            else -> success(Unit)
        }
    }

    override val CMPName: String = "UMP"

    /**
     * Fixed string, not read from the SDK at runtime.
     */
    override val CMPVersion: String = "25.4.0.0"

    /**
     * Ignores the activity reference and asks the application-scoped consent information directly.
     */
    override fun canRequestAds(activityWeakReference: WeakReference<Activity>, application: Application) =
        UserMessagingPlatform.getConsentInformation(application).canRequestAds()

    /**
     * True only for REQUIRED, so NOT_REQUIRED and UNKNOWN both give false.
     */
    override fun isPrivacyFormAvailable(context: Context) =
        UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    override suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit> =
        activityWeakReference.get()?.let { activity ->
            withContext(Dispatchers.Main) {
                // Resumes with whatever the launcher passes to the callback that wrapCallback
                // supplies.
                wrapCallback<Either<CMPError, Unit>> { ConsentFormLauncher(activity, this@XMediatorGoogleUMPCMPProvider, NONE).invoke(it) }
            }
        } ?: error(CMPError.ShowPrivacyFormFailed(999, "Activity not found."))

    override fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        cmpParams: CMPParams
    ): CompletableDeferred<Either<CMPError, Unit>> {
        // Returned at once; callers must await it, because it completes only from an SDK callback
        // or from the missing-activity branch.
        val deferred = CompletableDeferred<Either<CMPError, Unit>>()
        activityWeakReference.get()?.let { activity ->
            val consentInformation = UserMessagingPlatform.getConsentInformation(application)

            // Debug settings are built only when a debug geography is set, otherwise null is
            // passed on; when built, testing is forced, so for example EEA simulates an EEA user.
            val debugSettings = cmpParams.cmpDebugSettings?.cmpDebugGeography?.let {
                ConsentDebugSettings.Builder(application)
                    .setDebugGeography(
                        // NotEEA is sent as the OTHER geography
                        when (it) {
                            CMPDebugGeography.EEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                            // NotEEA and Other both map to DEBUG_GEOGRAPHY_OTHER, and any value
                            // without its own branch falls back to DISABLED.
                            CMPDebugGeography.NotEEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
                            CMPDebugGeography.RegulatedUSState -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_REGULATED_US_STATE
                            CMPDebugGeography.Other -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
                            else -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                        }
                    )
                    .setForceTesting(true)
                    .build()
            }

            val params = ConsentRequestParameters.Builder()
                .apply {
                    // Applies the child-directed flag as the SDK's under-age-of-consent tag on
                    // this request.
                    setTagForUnderAgeOfConsent(cmpParams.isChildDirected)
                    setConsentDebugSettings(debugSettings)
                }
                .build()
            // Exactly one of the two callbacks completes the deferred, turning a FormError into an
            // error result through formErrorToEither.
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                {
                    deferred.complete(success(Unit))
                },
                { formError ->
                    deferred.complete(formErrorToEither(this@XMediatorGoogleUMPCMPProvider, formError))
                }
            )
        } ?: deferred.complete(error(CMPError.ShowPrivacyFormFailed(999, "Activity not found.")))
        return deferred
    }

    /**
     * Clears the consent state the SDK has stored for this app.
     */
    override fun reset(context: Context) =
        UserMessagingPlatform.getConsentInformation(context).reset()

    override suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit> =
        activityWeakReference.get()?.let { activity ->
            withContext(Dispatchers.Main) {
                // Same path as gatherConsentIfRequired except that 1 is passed to the launcher
                // instead of NONE.
                wrapCallback<Either<CMPError, Unit>> { ConsentFormLauncher(activity, this@XMediatorGoogleUMPCMPProvider, 1).invoke(it) }
            }
        } ?: error(CMPError.ShowPrivacyFormFailed(999, "Activity not found."))
}
