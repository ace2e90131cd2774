/*
 * Handles the results of permission requests, with kind selecting the permission group. Each
 * branch stores whether the grant succeeded in the shared MutableState and reports consent to the
 * event tracker under a group label. Contacts, Wi-Fi, media and notification grants also log to
 * Firebase Analytics and the integration SDK. For any group, a denial for which
 * shouldShowRationale reports false sends the user to app settings.
 */
package app.transfer

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * state is written on every invocation before anything else, so observers see the new grant value
 * even when settings are opened afterwards.
 */
class PermissionCallback(
    private val context: Context,
    private val state: MutableState<Boolean>,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * result must be a Map whose values are Booleans for every kind except 4, which expects a
     * single Boolean. Any other type fails the cast.
     */
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // Granted only when every requested permission was granted (an empty result counts as granted)
                state.value = (result as Map<*, *>).values.all { it as Boolean }
                // Consent is reported whether it was granted or denied, because the outcome is
                // passed as the second argument.
                TalneviaEventTracker.trackAfConsentGained("ContactsAndCalendar", state.value)
                if (state.value) {
                    FirebaseAnalytics.getInstance(context).logEvent("read_contacts_granted", Bundle())
                    IntegrationSDK.logToAmplitude(Bundle(), "read_contacts_granted")
                } else if (!PermissionStep.Companion.shouldShowRationale(context, PermissionStep.Companion.CONTACTS_PERMISSIONS + PermissionStep.Companion.CALENDAR_PERMISSIONS)) {
                    // Settings are opened only for a denial where shouldShowRationale returns
                    // false for the combined contacts and calendar set.
                    PermissionStep.Companion.openAppSettings(context)
                }
            }
            1 -> {
                // For Wi-Fi, a single denied entry among the requested permissions makes the whole
                // group count as denied.
                state.value = (result as Map<*, *>).values.all { it as Boolean }
                TalneviaEventTracker.trackAfConsentGained("wifi", state.value)
                if (state.value) {
                    FirebaseAnalytics.getInstance(context).logEvent("internet_granted", Bundle())
                    IntegrationSDK.logToAmplitude(Bundle(), "internet_granted")
                } else if (!PermissionStep.Companion.shouldShowRationale(context, PermissionStep.Companion.WIFI_PERMISSIONS)) {
                    PermissionStep.Companion.openAppSettings(context)
                }
            }
            2 -> {
                state.value = (result as Map<*, *>).values.all { it as Boolean }
                TalneviaEventTracker.trackAfConsentGained("Bluetooth", state.value)
                // Bluetooth and location log no analytics events on a grant; they only react to a
                // denial.
                if (!state.value && !PermissionStep.Companion.shouldShowRationale(context, PermissionStep.Companion.BLUETOOTH_PERMISSIONS)) {
                    PermissionStep.Companion.openAppSettings(context)
                }
            }
            3 -> {
                state.value = (result as Map<*, *>).values.all { it as Boolean }
                TalneviaEventTracker.trackAfConsentGained("Media", state.value)
                if (state.value) {
                    // The event name depends on whether the device is at API level 33 or higher,
                    // so each level reports its own media permission.
                    if (Build.VERSION.SDK_INT >= 33) {
                        FirebaseAnalytics.getInstance(context).logEvent("read_media_images_granted", Bundle())
                        IntegrationSDK.logToAmplitude(Bundle(), "read_media_images_granted")
                    } else {
                        FirebaseAnalytics.getInstance(context).logEvent("read_external_storage_granted", Bundle())
                        IntegrationSDK.logToAmplitude(Bundle(), "read_external_storage_granted")
                    }
                } else if (!PermissionStep.Companion.shouldShowRationale(context, PermissionStep.Companion.STORAGE_PERMISSIONS)) {
                    PermissionStep.Companion.openAppSettings(context)
                }
            }
            4 -> {
                // This is the only branch that handles a single-permission result, so result is
                // cast directly to Boolean and not to a map.
                state.value = result as Boolean
                TalneviaEventTracker.trackAfConsentGained("Notification", state.value)
                if (state.value) {
                    FirebaseAnalytics.getInstance(context).logEvent("post_notifications_granted", Bundle())
                    IntegrationSDK.logToAmplitude(Bundle(), "post_notifications_granted")
                } else if (!PermissionStep.Companion.shouldShowRationale(context, PermissionStep.Companion.NOTIFICATION_PERMISSIONS)) {
                    PermissionStep.Companion.openAppSettings(context)
                }
            }
            else -> {
                // Any kind other than 0 to 4 is treated as location.
                state.value = (result as Map<*, *>).values.all { it as Boolean }
                TalneviaEventTracker.trackAfConsentGained("Location", state.value)
                if (!state.value && !PermissionStep.Companion.shouldShowRationale(context, PermissionStep.Companion.LOCATION_PERMISSIONS)) {
                    PermissionStep.Companion.openAppSettings(context)
                }
            }
        }
    }
}
