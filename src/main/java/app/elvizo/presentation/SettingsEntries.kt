/*
 * Builds the parts of the settings page: a reusable card, the top section, a permission check and
 * a mail contract. The card is either tappable or carries a switch. The top section holds the back
 * bar and, for users without premium, an upgrade card. The permission check feeds the card's
 * switch state, and the card reports a Boolean? that the caller acts on. The contract opens a mail
 * app, and its result depends only on the result code the chosen app returns.
 */
package app.elvizo.presentation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.elvizo.R
import app.paywall.PremiumState
import app.transfer.ActionRunner2
import app.ui.components.TopBar
import app.ui.theme.AppColors
import cafe.adriel.voyager.navigator.Navigator

/**
 * One settings card: an icon and a description. With [isPermissionGranted] it carries a switch
 * that reports the wanted state; without it a tap reports null.
 */
@Composable
fun EntryCardItem(onClick: (Boolean?) -> Unit, desc: Int, icon: Int, isPermissionGranted: Boolean? = null) {
    // The click modifier is attached only in tap mode. In switch mode the card body does not
    // react, so a single gesture never reports both null and a state.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            .then(if (isPermissionGranted == null) Modifier.clickable { onClick(null) } else Modifier),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardContainer),
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(icon), contentDescription = null, tint = AppColors.iconTint, modifier = Modifier.size(24.dp))
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text the remaining width, which pushes the switch to the end
            // and makes long descriptions wrap instead of squeezing it.
            Text(stringResource(desc), color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
            if (isPermissionGranted != null) {
                // The switch shows the passed state and only reports the toggled value. It moves
                // only when the caller recomposes with a new isPermissionGranted.
                Switch(checked = isPermissionGranted, onCheckedChange = { onClick(it) })
            }
        }
    }
}

/** The settings' bar, and for users without premium an invitation to it that opens the paywall. */
@Composable
fun PremiumMessageEntry(navigator: Navigator) {
    // The flow is collected as state, so a change in premium status adds or removes the card on
    // the next recomposition.
    val isPremium = PremiumState.premiumFlow.collectAsState()
    Column {
        // remember keyed on the navigator builds the runner once per navigator, and recompositions
        // reuse that instance.
        val onBack = remember(navigator) { ActionRunner2(navigator, 18) }
        TopBar(title = stringResource(R.string.settings_title), showBack = true, onBackClick = { onBack.invoke() })
        if (!isPremium.value) {
            // This runner is remembered inside the non-premium branch, so it is dropped when the
            // card leaves the composition and rebuilt if the card returns.
            val goPro = remember(navigator) { ActionRunner2(navigator, 1) }
            Card(
                onClick = { goPro.invoke() },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.accent),
            ) {
                Text(
                    stringResource(R.string.settings_premium_message),
                    color = AppColors.OnAccent,
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(16.dp),
                )
            }
        }
    }
}

/** The permission behind the settings' configuration switch. */
object PermissionChecker {
    /**
     * The result is true only while the permission is granted, and it is not cached. Call it again
     * after the user comes back from a permission prompt.
     */
    fun checkConfigurationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED
}

/** Writes a feature request to the makers by e-mail; the result is whether a mail app took it. */
class ConfigurationPermissionContract : ActivityResultContract<Unit, Boolean>() {
    /**
     * ACTION_SENDTO with a bare mailto: uri limits the choice to apps that handle mailto. The
     * recipient goes in as an array, as EXTRA_EMAIL requires, and both the recipient and the
     * subject come from string resources.
     */
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.settings_feedback_address)))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_request_feature))

    /**
     * Any other code, RESULT_CANCELED included, reads as false, and the returned intent is
     * ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
