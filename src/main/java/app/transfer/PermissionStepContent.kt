/*
 * Renders the permission step: a title and description that switch between two texts, then an
 * accept-all row followed by six permission rows. Each row shows a checked state and sends taps to
 * its own handler. The six rows get their granted states from the constructor, while the
 * accept-all row and the texts read the step's showSettingsButton state. So the caller must build
 * a new instance when a grant changes for the six rows to update.
 */
package app.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.handlers.PermissionActionHandler
import app.ui.theme.AppColors

/**
 * Permission Step View
 */
class PermissionStepContent(
    private val viewModel : PermissionStep,
    private val callbacks: PermissionActionHandler,
    private val permission1Granted : Boolean,
    private val permission2Granted : Boolean,
    private val permission3Granted : Boolean,
    private val permission4Granted : Boolean,
    private val permission5Granted : Boolean,
    private val permission6Granted : Boolean
) {
    /**
     * Declared as an extension on ColumnScope inside the class, so it can only be called where
     * both an instance and a ColumnScope receiver are in scope, such as within a Column's content.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Reading .value during composition makes this block recompose when showSettingsButton
        // changes. A true value selects the all-granted texts and checks the accept-all row.
        val isAllGranted = viewModel.showSettingsButton.value
        // Vertical padding comes before verticalScroll, so the 18 dp top and bottom insets stay
        // fixed around the scrolling area, while the horizontal 24 dp applies to the scrolled
        // content itself.
        Column(
            modifier = Modifier
                .padding(vertical = 18.dp)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val title = if (isAllGranted) {
                stringResource(R.string.permission_all_granted_title)
            } else {
                stringResource(R.string.permissions_action)
            }

            val description = if (isAllGranted) {
                stringResource(R.string.permission_all_granted_description)
            } else {
                stringResource(R.string.permissions_description)
            }

            // title
            Text(
                text = title,
                style = MaterialTheme.typography.displaySmall
            )

            Spacer(modifier = Modifier.height(4.dp))

            // description
            Text(
                text = description,
                color = AppColors.SecondaryText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )

            // divider
            Spacer(modifier = Modifier.height(8.dp))
            // The divider sits between an 8 dp gap above and a 16 dp gap below, separating the
            // heading from the rows.
            HorizontalDivider()
            Spacer(modifier = Modifier.height(16.dp))

            // permission items
            viewModel.PermissionItem(
                iconRes = null,
                text = stringResource(R.string.accept_all),
                checked = isAllGranted,
                onClick = callbacks.onAcceptAllPermissionClick
            )

            Spacer(modifier = Modifier.size(8.dp))

            // permission1Granted through permission6Granted map in order to the Wi-Fi, Bluetooth,
            // media, calendar and contacts, notification and location rows below.
            viewModel.PermissionItem(
                iconRes = R.drawable.wifi_tethering,
                text = stringResource(R.string.wifi_permission_title),
                checked = permission1Granted,
                onClick = callbacks.onWifiPermissionClick
            )

            Spacer(modifier = Modifier.size(8.dp))

            viewModel.PermissionItem(
                iconRes = R.drawable.bluetooth,
                text = stringResource(R.string.bluetooth_permission_title),
                checked = permission2Granted,
                onClick = callbacks.onBluetoothPermissionClick
            )

            Spacer(modifier = Modifier.size(8.dp))

            viewModel.PermissionItem(
                iconRes = R.drawable.video_library,
                text =  stringResource(R.string.media_external_storage_permission_title),
                checked = permission3Granted,
                onClick = callbacks.onMediaPermissionClick
            )

            Spacer(modifier = Modifier.size(8.dp))

            viewModel.PermissionItem(
                iconRes = R.drawable.contacts,
                text = stringResource(R.string.calendar_contact_permission_title),
                checked = permission4Granted,
                onClick = callbacks.onCalendarAndContactsPermissionClick
            )

            Spacer(modifier = Modifier.size(8.dp))

            viewModel.PermissionItem(
                iconRes = R.drawable.notifications_active,
                text = stringResource(R.string.notification_permission_title),
                checked = permission5Granted,
                onClick = callbacks.onNotificationPermissionClick
            )

            Spacer(modifier = Modifier.size(8.dp))

            viewModel.PermissionItem(
                iconRes = R.drawable.location_on,
                text = stringResource(R.string.location_permission_title),
                checked = permission6Granted,
                onClick = callbacks.onLocationPermissionClick
            )

            // A final 8 dp spacer leaves room after the location row, inside the scrolled content.
            Spacer(modifier = Modifier.size(8.dp))

        }
    }
}
