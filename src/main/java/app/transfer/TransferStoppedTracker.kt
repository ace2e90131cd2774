/*
 * Reports a transfer_stopped core feature event, flagging whether this is the first stop recorded
 * in this app's private preferences.
 */
package app.transfer

import android.content.Context
import androidx.core.content.edit
import com.talnevia.elysiumsdk.tracker.CoreFeatureUseEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

/**
 * Tracker to track when the transfer is stopped
 */
class TransferStoppedTracker(
    private val context: Context
) {

    suspend fun track() {
        val preferences = context.getSharedPreferences("transfer_core_event_prefs", Context.MODE_PRIVATE)
        val key = "core_feature_first_transfer_stopped"
        // The flag defaults to true and is set to false once read, so the first call reports true
        // and every later call reports false.
        val isFirstTransferStopped = preferences.getBoolean(key, true)
        if (isFirstTransferStopped) {
            preferences.edit { putBoolean(key, false) }
        }

        TalneviaEventTracker.trackCoreFeatureUse(
            CoreFeatureUseEventParams("transfer_stopped", isFirstTransferStopped),
            context
        )
    }
}
