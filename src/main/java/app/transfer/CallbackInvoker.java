/*
 * Maps an integer id to one of the seven click callbacks held by a PermissionActionHandler, so one
 * class can stand in for seven separate no-argument lambdas. invoke reads the handler's field for
 * that id, runs it and returns Unit. Ids 0 to 5 pick the accept-all, Wi-Fi, Bluetooth, location,
 * media and calendar/contacts callbacks. Every other id picks the notification callback.
 */
package app.transfer;

import app.handlers.PermissionActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    public final int $r8$classId;
    /**
     * invoke reads the callback fields at call time, not at construction, so whatever the handler
     * holds in that field then is what runs.
     */
    public final PermissionActionHandler $callbacks;

    public CallbackInvoker(PermissionActionHandler callbacks, int classId) {
        this.$r8$classId = classId;
        this.$callbacks = callbacks;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        PermissionActionHandler permissionActionHandler = this.$callbacks;
        switch (i) {
            case 0:
                permissionActionHandler.onAcceptAllPermissionClick.invoke();
                return Unit.INSTANCE;
            case 1:
                permissionActionHandler.onWifiPermissionClick.invoke();
                return Unit.INSTANCE;
            case 2:
                permissionActionHandler.onBluetoothPermissionClick.invoke();
                return Unit.INSTANCE;
            case 3:
                permissionActionHandler.onLocationPermissionClick.invoke();
                return Unit.INSTANCE;
            case 4:
                permissionActionHandler.onMediaPermissionClick.invoke();
                return Unit.INSTANCE;
            case 5:
                permissionActionHandler.onCalendarAndContactsPermissionClick.invoke();
                return Unit.INSTANCE;
            // Catches id 6 and any out-of-range id. For example, 7 and -1 both run the
            // notification callback.
            default:
                permissionActionHandler.onNotificationPermissionClick.invoke();
                return Unit.INSTANCE;
        }
    }
}
