/*
 * Records a finished transfer, then tears down the session. trackCompletion reports a core-feature
 * event flagged as first-ever through a shared-preferences boolean and records a feature-gate use
 * at most once per sessionState. It then waits 300 ms, disconnects the view model, and launches
 * reviewPrompt only when an activity is present.
 */
package app.transfer

import app.billing.BillingManager
import kotlinx.coroutines.delay

import android.app.Activity
import android.content.Context
import app.paywall.PremiumState
import app.billing.TransferViewModel
import com.talnevia.billing.FeatureGates
import com.talnevia.elysiumsdk.tracker.CoreFeatureUseEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

class TransferCompleteTracker(val context: Context, val sessionState: TransferCompleteScreen, val onTransferDone: TransferViewModel, val activity: Activity?, val reviewPrompt: BillingManager) {
    suspend fun trackCompletion() {
        val prefs = context.getSharedPreferences("transfer_core_event_prefs", 0)
        // A missing key counts as true, so the first run reports true and flips the flag; every
        // later run reads false and reports false.
        val isFirstTransferComplete = prefs.getBoolean("core_feature_first_transfer_complete", true)
        if (isFirstTransferComplete) {
            prefs.edit().putBoolean("core_feature_first_transfer_complete", false).apply()
        }
        TalneviaEventTracker.trackCoreFeatureUse(CoreFeatureUseEventParams("transfer_complete", isFirstTransferComplete), context)
        // pendingUpdate keeps recordUse to one call per screen instance, even when trackCompletion
        // runs again.
        if (!sessionState.pendingUpdate) {
            sessionState.pendingUpdate = true
            FeatureGates.recordUse(context, "transfer_started", PremiumState.isPremium())
        }
        // Because the delay suspends, cancelling the caller's coroutine here skips both the
        // disconnect and the prompt.
        delay(300L)
        onTransferDone.disconnect()
        if (activity != null) {
            reviewPrompt.launch(activity, false)
        }
    }
}
