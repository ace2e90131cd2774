/*
 * Reports whether each permission group is held by checking every permission PermissionStep lists
 * for that group, returning false at the first one not granted. The combined check covers five
 * groups. Notifications are checked on their own and only on API 33 and above. Two helpers serve
 * denial handling: one asks whether a rationale should be shown, and one opens the app's system
 * settings page.
 */
package app.transfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat

object PermissionChecks {

    /**
     * Notifications are not part of this check. && stops at the first group that fails, so later
     * groups are not queried.
     */
    fun hasAllPermissions(context: Context): Boolean =
        hasWifiPermissions(context) && hasBluetoothPermissions(context) && hasMediaPermissions(context) && hasContactsAndCalendarPermissions(context) && hasLocationPermissions(context)

    fun hasNotificationPermissions(context: Context): Boolean {
        // Only checked on API 33 and above
        if (Build.VERSION.SDK_INT >= 33) {
            // Below API 33 the loop is skipped and the result is true.
            for (permission in PermissionStep.NOTIFICATION_PERMISSIONS) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false
            }
        }
        // A group with an empty permission list also yields true.
        return true
    }

    fun hasBluetoothPermissions(context: Context): Boolean {
        for (permission in PermissionStep.BLUETOOTH_PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    fun hasMediaPermissions(context: Context): Boolean {
        for (permission in PermissionStep.STORAGE_PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    fun hasWifiPermissions(context: Context): Boolean {
        for (permission in PermissionStep.WIFI_PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    fun hasContactsAndCalendarPermissions(context: Context): Boolean {
        // Contacts and calendar form one group, so a single missing calendar permission fails it.
        for (permission in PermissionStep.CONTACTS_PERMISSIONS + PermissionStep.CALENDAR_PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    fun hasLocationPermissions(context: Context): Boolean {
        for (permission in PermissionStep.LOCATION_PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    fun shouldShowRationale(context: Context, permissions: Array<String>): Boolean {
        // A context that is not an Activity cannot be asked, so the answer defaults to true.
        if (context !is Activity) return true
        // True if any one permission needs a rationale. An empty array gives false.
        return permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(context, it) }
    }

    fun openAppSettings(context: Context) {
        // Targets this app's own details page by building a "package:" URI from its package name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }

}
