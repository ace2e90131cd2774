/*
 * Click action for permission rows. If the Boolean in the MutableState is false, it turns off
 * app-open ads through AdsManager and then starts the activity-result launcher with the permission
 * set chosen by the id. Id 0 asks for POST_NOTIFICATIONS, but only on API 33 or higher. Ids 1 to 4
 * launch the location, Wi-Fi, Bluetooth and storage arrays from PermissionStep. Any other id
 * launches the contacts and calendar permissions joined into one array. If the flag is already
 * true, nothing happens and Unit is returned.
 */
package app.transfer;

import android.os.Build;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import ads.AdsManager;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

public final class PermissionRequestAction implements Function0 {
    public final int $r8$classId;
    /**
     * The launcher's input type has to match the id: id 0 passes a single String, and all other
     * ids pass a String array.
     */
    public final ManagedActivityResultLauncher $launcher;
    /**
     * Must hold a non-null Boolean; otherwise the cast or unboxing in invoke throws.
     */
    public final MutableState $permissionState;

    public PermissionRequestAction(ManagedActivityResultLauncher launcher, MutableState state, int classId) {
        this.$r8$classId = classId;
        this.$launcher = launcher;
        this.$permissionState = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        MutableState mutableState = this.$permissionState;
        Unit unit = Unit.INSTANCE;
        ManagedActivityResultLauncher managedActivityResultLauncher = this.$launcher;
        switch (i) {
            case 0:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    // Ads are switched off before the API check. On devices below API 33, id 0
                    // therefore disables app-open ads without launching any request.
                    AdsManager.Companion.getInstance().setAppOpenEnabled(false);
                    // POST_NOTIFICATIONS is a runtime permission only from API 33 onward, so older
                    // devices skip the launch.
                    if (Build.VERSION.SDK_INT >= 33) {
                        managedActivityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                }
                return unit;
            // Each branch repeats the same guard-then-disable order; only the permission set
            // differs.
            case 1:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    AdsManager.Companion.getInstance().setAppOpenEnabled(false);
                    managedActivityResultLauncher.launch(PermissionStep.LOCATION_PERMISSIONS);
                }
                return unit;
            case 2:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    AdsManager.Companion.getInstance().setAppOpenEnabled(false);
                    managedActivityResultLauncher.launch(PermissionStep.WIFI_PERMISSIONS);
                }
                return unit;
            case 3:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    AdsManager.Companion.getInstance().setAppOpenEnabled(false);
                    managedActivityResultLauncher.launch(PermissionStep.BLUETOOTH_PERMISSIONS);
                }
                return unit;
            case 4:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    AdsManager.Companion.getInstance().setAppOpenEnabled(false);
                    managedActivityResultLauncher.launch(PermissionStep.STORAGE_PERMISSIONS);
                }
                return unit;
            default:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    AdsManager.Companion.getInstance().setAppOpenEnabled(false);
                    // ArraysKt.plus builds a new array with the contacts entries first and the
                    // calendar entries after. For example, two arrays of two entries give a
                    // request for four.
                    managedActivityResultLauncher.launch(ArraysKt.plus(PermissionStep.CONTACTS_PERMISSIONS, PermissionStep.CALENDAR_PERMISSIONS));
                }
                return unit;
        }
    }
}
