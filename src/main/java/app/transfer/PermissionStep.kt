/*
 * Runs the permissions step of a transfer flow. It groups Android runtime permissions by feature
 * and requests each group through its own launcher. Each group's granted flag is held in saveable
 * state that the launcher results and every lifecycle resume write to. An effect keyed on those
 * six flags combines them into showSettingsButton, which the bottom bar reads to swap its warning
 * card for a button. Click handlers are built in Content and handed down through a
 * PermissionActionHandler, so the UI layer never touches the launchers directly.
 */
package app.transfer

import app.billing.ConnectionViewModel
import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.R
import app.handlers.PermissionActionHandler
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.ui.components.Button
import cafe.adriel.voyager.navigator.LocalNavigator
import kotlinx.coroutines.launch
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.ui.theme.AppColors
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat

/**
 * The screen instance carries showSettingsButton, which is shared between Content and
 * BottomBarContent; the companion holds the permission groups and helpers that need no screen
 * state.
 */
class PermissionStep : ComposableScreen() {

    companion object {

        /**
         * NEARBY_WIFI_DEVICES is added only on API 33 and above, so on an API 30 device this array
         * has two entries and on API 33 it has three.
         */
        val WIFI_PERMISSIONS = if (Build.VERSION.SDK_INT >= 33) arrayOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.NEARBY_WIFI_DEVICES
        ) else arrayOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        )
        /**
         * From API 31 (S) the runtime Bluetooth scan, advertise and connect permissions are used;
         * older releases get the legacy BLUETOOTH and BLUETOOTH_ADMIN pair instead.
         */
        val BLUETOOTH_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        ) else arrayOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
        )
        /**
         * There are three tiers: API 33 and above asks for image and video media, API 29 to 32
         * asks for read access only, and anything older asks for both read and write. For example,
         * API 29 gives a single entry.
         */
        val STORAGE_PERMISSIONS = if (Build.VERSION.SDK_INT >= 33) arrayOf(
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO
        ) else if (Build.VERSION.SDK_INT >= 29) arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        ) else arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        /**
         * This group also carries READ_SYNC_SETTINGS and GET_ACCOUNTS, so a calendar request asks
         * for four permissions, not just calendar read and write.
         */
        val CALENDAR_PERMISSIONS = arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_SYNC_SETTINGS,
            Manifest.permission.GET_ACCOUNTS
        )
        val CONTACTS_PERMISSIONS = arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        )
        /**
         * Below API 33 this is empty, which makes the notification click handler in Content do
         * nothing on those releases.
         */
        val NOTIFICATION_PERMISSIONS = if (Build.VERSION.SDK_INT >= 33) arrayOf(
            android.Manifest.permission.POST_NOTIFICATIONS
        ) else emptyArray()
        /**
         * Coarse and fine location are requested together in one dialog.
         */
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /** True when the system would still explain one of [permissions] (it was denied once, not for good). */
        fun shouldShowRationale(context: Context, permissions: Array<String>): Boolean {
            // Follows baseContext through nested ContextWrappers until it reaches an Activity. The
            // sequence ends when a context is not a wrapper, and the method returns false when no
            // Activity is found, because the rationale check needs one.
            val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
                ?: return false
            // any is false on an empty array, so an empty group such as notifications below API 33
            // never reports a rationale.
            return permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        }

        /** The app's page in the system settings, the only place left to grant a permission denied for good. */
        fun openAppSettings(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity. The
            // "package" URI with this app's package name targets its own details page.
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }

        /**
         * This must stay below every group it concatenates, because companion properties
         * initialize in textual order and moving it up would read arrays that are not yet set.
         * READ_PHONE_STATE is only ever requested here. For example, on API 33 it holds
         * 3+3+2+2+4+1+2+1 = 18 entries.
         */
        val ALL_PERMISSIONS = WIFI_PERMISSIONS + BLUETOOTH_PERMISSIONS + STORAGE_PERMISSIONS +
                CONTACTS_PERMISSIONS + CALENDAR_PERMISSIONS + NOTIFICATION_PERMISSIONS + LOCATION_PERMISSIONS +
                arrayOf(Manifest.permission.READ_PHONE_STATE)
    }

    override val hasTopBar: Boolean get() = true

    override val hasBottomBar: Boolean get() = true

    fun isScrollable() = false

    @Transient
    val showSettingsButton = mutableStateOf(false)

    @Composable
    override fun BottomBarContent() {

        val context = LocalContext.current
        val navigator = LocalNavigator.current

        // The pager may be absent, and then the button click does nothing because of the safe
        // call.
        val pagerState = LocalStepPagerState.current
        // The page scroll runs in a coroutine tied to this composition, since a click callback
        // cannot suspend.
        val scope = rememberCoroutineScope()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .padding(horizontal = 12.dp)
                .padding(bottom = 32.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading .value here subscribes the bottom bar, so it recomposes as soon as Content's
            // effect flips the flag.
            if (showSettingsButton.value) {
                Button(
                    text = stringResource(R.string.open_settings),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { scope.launch { pagerState?.scrollToNextPage() } },
                )
            } else {
                // The warning card stays until all six groups are granted.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = AppColors.card),
                ) {
                    Text(
                        text = stringResource(R.string.permissions_warning),
                        color = AppColors.CardContent,
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.padding(16.dp),
                    )
                }
            }
        }
    }

    /**
     * Renders one permission row. The whole row is clickable without a ripple (indication is
     * null). The switch and checkbox ignore the new value and just forward to onClick, so the
     * shown state changes only when the caller's checked argument changes.
     */
    @Composable
    fun PermissionItem(
        iconRes: Int? = null,
        text: String,
        checked: Boolean,
        showSwitch: Boolean = false,
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When iconRes is null no icon is drawn, and the row starts with the spacer.
            iconRes?.let {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(AppColors.accent.copy(alpha = 0.06f))
                        .border(1.dp, AppColors.accent.copy(alpha = 0.25f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
            Spacer(Modifier.width(10.dp))
            // The 1f weight lets the text take all remaining width, which pushes the control to
            // the row's end.
            Text(
                text = text,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.weight(1f)
            )
            Spacer(Modifier.width(4.dp))
            if (showSwitch) {
                Switch(
                    checked = checked,
                    onCheckedChange = { onClick() },
                )
            } else {
                Checkbox(
                    checked = checked,
                    onCheckedChange = { onClick() },
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }

    /**
     * Wraps the step's body in an elevated card and delegates the drawing to a
     * PermissionStepContent object built from this screen, the callbacks and the group flags.
     */
    @Composable
    fun PermissionStepContent(
        allGranted: Boolean = false,
        permission1Granted: Boolean = false,
        permission2Granted: Boolean = false,
        permission4Granted: Boolean = false,
        permission5Granted: Boolean = false,
        permission6Granted: Boolean = false,
        permission3Granted: Boolean = false,
        callbacks: PermissionActionHandler = PermissionActionHandler(),
    ) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.surface
            ),
        ) {
            // with makes the new object the receiver and then calls its invoke inside the card.
            // The flags are passed in numeric order 1 to 6, while this function declares 4, 5 and
            // 6 before 3, so keep the order in mind when editing either list.
            with(PermissionStepContent(this@PermissionStep, callbacks, permission1Granted, permission2Granted, permission3Granted, permission4Granted, permission5Granted, permission6Granted)) { invoke() }
        }
    }

    /**
     * The initial states are read synchronously from PermissionChecks. rememberSaveable keeps them
     * across configuration changes and activity recreation.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val allGranted = rememberSaveable { mutableStateOf(PermissionChecks.hasAllPermissions(context)) }
        // Going by the check each one uses, 1 is Wi-Fi, 2 is Bluetooth, 4 is media, 5 is contacts
        // and calendar, 6 is notifications and 3 is location.
        val permission1Granted = rememberSaveable { mutableStateOf(PermissionChecks.hasWifiPermissions(context)) }
        val permission2Granted = rememberSaveable { mutableStateOf(PermissionChecks.hasBluetoothPermissions(context)) }
        val permission4Granted = rememberSaveable { mutableStateOf(PermissionChecks.hasMediaPermissions(context)) }
        val permission5Granted = rememberSaveable { mutableStateOf(PermissionChecks.hasContactsAndCalendarPermissions(context)) }
        val permission6Granted = rememberSaveable { mutableStateOf(PermissionChecks.hasNotificationPermissions(context)) }
        val permission3Granted = rememberSaveable { mutableStateOf(PermissionChecks.hasLocationPermissions(context)) }

        // Each group has its own launcher, so a result reaches only the callback bound to that
        // group's state. The third argument (1, 2, 3, 0, 4, 5 as written) does not match the
        // variable's suffix, so do not derive it from the name.
        val permission1PermissionLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                PermissionCallback(context, permission1Granted, 1)
            )
        val permission2PermissionLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                PermissionCallback(context, permission2Granted, 2)
            )
        val permission4PermissionLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                PermissionCallback(context, permission4Granted, 3)
            )
        val permission5PermissionLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                PermissionCallback(context, permission5Granted, 0)
            )
        // The notification group uses the single-permission contract because the group holds at
        // most one permission, so its result is one Boolean rather than a map.
        val permission6PermissionLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission(),
                PermissionCallback(context, permission6Granted, 4)
            )
        val permission3PermissionLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                PermissionCallback(context, permission3Granted, 5)
            )

        // The accept-all result goes to a PermissionConsentUpdater that holds all six states. It
        // is wrapped in a lambda that discards whatever update returns, so it fits the
        // (Map<String, Boolean>) -> Unit that onResult expects.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = PermissionConsentUpdater(
                permission1Granted,
                permission2Granted,
                permission4Granted,
                permission5Granted,
                permission6Granted,
                permission3Granted,
                0
            ).let { update -> { result: Map<String, Boolean> -> update(result); Unit } }
        )

        // This asks for every group in one system request, READ_PHONE_STATE included.
        val onAcceptAllPermissionClick = { launcher.launch(ALL_PERMISSIONS) }
        val onWifiPermissionClick =
            { permission1PermissionLauncher.launch(WIFI_PERMISSIONS) }
        val onBluetoothPermissionClick =
            { permission2PermissionLauncher.launch(BLUETOOTH_PERMISSIONS) }
        val onMediaPermissionClick =
            { permission4PermissionLauncher.launch(STORAGE_PERMISSIONS) }
        // Contacts and calendar share one launcher and one result, six permissions in total.
        val onCalendarAndContactsPermissionClick =
            { permission5PermissionLauncher.launch(CONTACTS_PERMISSIONS + CALENDAR_PERMISSIONS) }
        // Below API 33 firstOrNull is null, so nothing launches. The ?: Unit keeps the lambda
        // typed as () -> Unit.
        val onNotificationPermissionClick =
            { NOTIFICATION_PERMISSIONS.firstOrNull()?.let { permission6PermissionLauncher.launch(it) } ?: Unit }
        val onLocationPermissionClick =
            { permission3PermissionLauncher.launch(LOCATION_PERMISSIONS) }

        // Passing .value reads the states during composition, so any change to them recomposes the
        // content.
        PermissionStepContent(
            allGranted = allGranted.value,
            permission1Granted = permission1Granted.value,
            permission2Granted = permission2Granted.value,
            permission4Granted = permission4Granted.value,
            permission5Granted = permission5Granted.value,
            permission6Granted = permission6Granted.value,
            permission3Granted = permission3Granted.value,
            callbacks =
                PermissionActionHandler(
                    onAcceptAllPermissionClick = onAcceptAllPermissionClick,
                    onWifiPermissionClick = onWifiPermissionClick,
                    onBluetoothPermissionClick = onBluetoothPermissionClick,
                    onMediaPermissionClick = onMediaPermissionClick,
                    onCalendarAndContactsPermissionClick = onCalendarAndContactsPermissionClick,
                    onNotificationPermissionClick = onNotificationPermissionClick,
                    onLocationPermissionClick = onLocationPermissionClick
                )
        )

        // Keyed on Unit, this re-checks every group on each resume, which picks up permissions
        // granted in system settings while the app was in the background. onPauseOrDispose is
        // required by the API and needs no cleanup here.
        LifecycleResumeEffect(Unit) {
            permission1Granted.value = PermissionChecks.hasWifiPermissions(context)
            permission2Granted.value = PermissionChecks.hasBluetoothPermissions(context)
            permission4Granted.value = PermissionChecks.hasMediaPermissions(context)
            permission5Granted.value = PermissionChecks.hasContactsAndCalendarPermissions(context)
            permission6Granted.value = PermissionChecks.hasNotificationPermissions(context)
            permission3Granted.value = PermissionChecks.hasLocationPermissions(context)
            onPauseOrDispose {}
        }

        // This re-runs whenever any flag changes. For example, if five groups are true and
        // location is false, the result is false and the warning card stays.
        LaunchedEffect(
            permission1Granted.value,
            permission2Granted.value,
            permission4Granted.value,
            permission5Granted.value,
            permission6Granted.value,
            permission3Granted.value,
        ) {
            // The result is written to screen-level state rather than local state so that
            // BottomBarContent, a separate composable, can observe it.
            showSettingsButton.value = permission1Granted.value && permission2Granted.value && permission4Granted.value &&
                permission5Granted.value && permission6Granted.value && permission3Granted.value
        }
    }
}
