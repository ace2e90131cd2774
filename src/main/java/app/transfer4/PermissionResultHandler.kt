/*
 * Handles a boolean permission result in one of two modes chosen by kind. Kind 0 treats it as the
 * notification permission answer: it updates the asked flag or tracks consent, logs grants to
 * analytics, then runs the completion callback held in a State. Any other kind treats it as a
 * prerequisite result: on API 33 and above a grant launches the notification request, while a
 * denial shows a toast and clears the shared flag. The untyped first and second fields are cast
 * per kind, so callers must pass objects matching that kind.
 */
package app.transfer4

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import app.elvizo.R
import app.permissions.handleNotificationsDenied
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.google.firebase.analytics.FirebaseAnalytics

class PermissionResultHandler(
    private val first: Any,
    private val second: Any,
    private val permissionState: MutableState<Boolean>,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        when (kind) {
            0 -> {
                val activity = first as Activity
                // When denied, no rationale was pending before the request and the system still
                // offers none, push_asked is removed so requestNotificationPermission may prompt
                // again; every other outcome is tracked as consent.
                if (!isGranted && !permissionState.value && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        "android.permission.POST_NOTIFICATIONS"
                    )
                ) {
                    activity.getSharedPreferences("post_onboarding_prompts", 0).edit { remove("push_asked") }
                } else {
                    TalneviaEventTracker.trackAfConsentGained("Notification", isGranted)
                }
                if (isGranted) {
                    FirebaseAnalytics.getInstance(activity).logEvent("post_notifications_granted", Bundle())
                    IntegrationSDK.logToAmplitude(Bundle(), "post_notifications_granted")
                }
                // Runs whether or not the permission was granted.
                @Suppress("UNCHECKED_CAST")
                (second as State<() -> Unit>).value.invoke()
            }

            else -> {
                if (isGranted) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // versions do nothing in this branch.
                    if (Build.VERSION.SDK_INT >= 33) {
                        @Suppress("UNCHECKED_CAST")
                        val launcher = first as ManagedActivityResultLauncher<String, Boolean>
                        launcher.launch("android.permission.POST_NOTIFICATIONS")
                    }
                } else if (Build.VERSION.SDK_INT >= 33) {
                    val context = second as Context
                    handleNotificationsDenied(context)
                    permissionState.value = false
                    // The duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(
                        context,
                        context.getString(R.string.you_have_denied_notifications), 0
                    ).show()
                }
            }
        }
    }
}
