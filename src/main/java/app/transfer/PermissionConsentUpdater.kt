package app.transfer

import androidx.compose.runtime.MutableState
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

/**
 * Shared callback whose fields change meaning with kind: MutableState<Boolean> holders for kind 0,
 * Strings for any other kind.
 */
class PermissionConsentUpdater(
    private val wifiState: Any?,
    private val bluetoothState: Any?,
    private val mediaState: Any?,
    private val contactsState: Any?,
    private val notificationState: Any?,
    private val locationState: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    // Kind 0 is the app's; the shrinker had merged another library's lambda under other kinds, whose
    // body calls that library's minified members and is not kept here.
    override fun invoke(p1: Any?): Any? = when (kind) {
        else -> {
            // Kind 0 expects a permission-to-granted map; a group with no entries in it keeps its
            // current value, so a partial result never clears other groups.
            val results = p1 as Map<*, *>
            (wifiState as MutableState<Boolean>).value = results.entries.filter { it.key in PermissionStep.WIFI_PERMISSIONS }.let { if (it.isEmpty()) (wifiState as MutableState<Boolean>).value else it.all { (_, v) -> v as Boolean } }
            (bluetoothState as MutableState<Boolean>).value = results.entries.filter { it.key in PermissionStep.BLUETOOTH_PERMISSIONS }.let { if (it.isEmpty()) (bluetoothState as MutableState<Boolean>).value else it.all { (_, v) -> v as Boolean } }
            (mediaState as MutableState<Boolean>).value = results.entries.filter { it.key in PermissionStep.STORAGE_PERMISSIONS }.let { if (it.isEmpty()) (mediaState as MutableState<Boolean>).value else it.all { (_, v) -> v as Boolean } }
            (contactsState as MutableState<Boolean>).value = results.entries.filter { it.key in PermissionStep.CONTACTS_PERMISSIONS + PermissionStep.CALENDAR_PERMISSIONS }.let { if (it.isEmpty()) (contactsState as MutableState<Boolean>).value else it.all { (_, v) -> v as Boolean } }
            (notificationState as MutableState<Boolean>).value = results.entries.filter { it.key in PermissionStep.NOTIFICATION_PERMISSIONS }.let { if (it.isEmpty()) (notificationState as MutableState<Boolean>).value else it.all { (_, v) -> v as Boolean } }
            (locationState as MutableState<Boolean>).value = results.entries.filter { it.key in PermissionStep.LOCATION_PERMISSIONS }.let { if (it.isEmpty()) (locationState as MutableState<Boolean>).value else it.all { (_, v) -> v as Boolean } }
            // Events are sent after all states are written, reading the values just set, and only
            // for groups present in the result.
            val tracker = TalneviaEventTracker
            if (results.keys.any { it in PermissionStep.WIFI_PERMISSIONS }) tracker.trackAfConsentGained("wifi", (wifiState as MutableState<Boolean>).value)
            if (results.keys.any { it in PermissionStep.BLUETOOTH_PERMISSIONS }) tracker.trackAfConsentGained("Bluetooth", (bluetoothState as MutableState<Boolean>).value)
            if (results.keys.any { it in PermissionStep.STORAGE_PERMISSIONS }) tracker.trackAfConsentGained("Media", (mediaState as MutableState<Boolean>).value)
            // Contacts and calendar share one state and one event, matching
            // hasContactsAndCalendarPermissions.
            if (results.keys.any { it in PermissionStep.CONTACTS_PERMISSIONS + PermissionStep.CALENDAR_PERMISSIONS }) tracker.trackAfConsentGained("ContactsAndCalendar", (contactsState as MutableState<Boolean>).value)
            if (results.keys.any { it in PermissionStep.NOTIFICATION_PERMISSIONS }) tracker.trackAfConsentGained("Notification", (notificationState as MutableState<Boolean>).value)
            if (results.keys.any { it in PermissionStep.LOCATION_PERMISSIONS }) tracker.trackAfConsentGained("Location", (locationState as MutableState<Boolean>).value)
            Unit
        }
    }

}
