/*
 * Declares what a consent-management provider must offer. Consent gathering and the privacy
 * options form are suspending calls that return either a CMPError or Unit. Form availability and
 * whether ads may be requested are answered synchronously. A consent-info update is delivered
 * through a CompletableDeferred the caller awaits, and reset clears the provider's state for a
 * context.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.core.Either

import java.lang.ref.WeakReference

import kotlinx.coroutines.CompletableDeferred

interface CMPProvider {

    val CMPName: String
    val CMPVersion: String

    /**
     * The activity is passed only as a weak reference, so a pending consent flow does not keep a
     * finished activity from being collected.
     */
    suspend fun gatherConsentIfRequired(activityWeakReference: WeakReference<Activity>, application: Application): Either<CMPError, Unit>
    suspend fun showPrivacyOptionsForm(activityWeakReference: WeakReference<Activity>, application: Application): Either<CMPError, Unit>

    fun isPrivacyFormAvailable(context: Context): Boolean
    fun canRequestAds(activityWeakReference: WeakReference<Activity>, application: Application): Boolean
    fun requestConsentInfoUpdate(activityWeakReference: WeakReference<Activity>, application: Application, params: CMPParams): CompletableDeferred<Either<CMPError, Unit>>
    fun reset(context: Context)
}
