/*
 * Groups no-argument click callbacks, one per permission button plus an accept-all action. Each
 * defaults to an empty lambda, so callers set only the ones they use.
 */
package app.handlers

class PermissionActionHandler(
    val onAcceptAllPermissionClick: () -> Unit = {},
    val onWifiPermissionClick: () -> Unit = {},
    val onBluetoothPermissionClick: () -> Unit = {},
    val onMediaPermissionClick: () -> Unit = {},
    val onCalendarAndContactsPermissionClick: () -> Unit = {},
    val onNotificationPermissionClick: () -> Unit = {},
    val onLocationPermissionClick: () -> Unit = {},
    val onOverlayScreenPermissionClick: () -> Unit = {},
    val onPhoneStatePermissionClick: () -> Unit = {},
)
