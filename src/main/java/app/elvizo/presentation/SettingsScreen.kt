/*
 * Renders a Voyager settings screen. Content gets a TransferProgressDelegate screen model from
 * Koin, collects its premium flow, and keeps a saved permission flag. It also registers two
 * activity-result launchers, then hands plain values and callbacks to ScreenContent. ScreenContent
 * builds a Scaffold whose body is the function returned by SettingsScreenContent, applied to the
 * Scaffold padding. On first composition Content asks the screen model to refresh premium state;
 * BottomBar, RequestFeatureCard and BackupMessagesCard are separate composables for the footer and
 * cards.
 */
package app.elvizo.presentation

import android.Manifest
import android.content.ActivityNotFoundException
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.elvizo.R
import app.onboarding.ContentLambda
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.koin.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import app.paywall.PremiumState
import app.billing.TransferProgressDelegate
import app.ui.theme.AppColors
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.compose.runtime.remember
import app.transfer.ActionRunner2
import com.elbeno.elvizo.presentation.MainActivity

class SettingsScreen : Screen {

    /**
     * Returns Screen's default key unchanged, so overriding it changes nothing about how Voyager
     * identifies this screen.
     */
    override val key: ScreenKey
        get() = super.key

    @Composable
    fun BottomBar() {
        // Both texts are centred horizontally, with an 8dp gap between them and 32dp of space
        // below the version line.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.settings_footer),
                color = AppColors.secondaryText,
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
            // version name shown below the footer text
            Text(
                text = stringResource(R.string.settings_version, "70.4.1"),
                color = AppColors.secondaryText,
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(modifier = Modifier.size(32.dp))
        }
    }

    @Composable
    fun RequestFeatureCard(onClick: () -> Unit) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = AppColors.cardContainer)
        ) {
            // ContentLambda(onClick, 2) returns a function that takes a receiver, and it is
            // applied here to the Card's ColumnScope (this).
            ContentLambda(onClick, 2)(this)
        }
    }

    @Composable
    override fun Content() {
        // This is the Compose context, used both for permission checks and for the Toast below.
        val activity = LocalContext.current
        val viewModel = koinScreenModel<TransferProgressDelegate>()
        // Reading isPremium.value further down makes Content recompose whenever the flow emits.
        val isPremium = viewModel.premiumFlow().collectAsState()

        // rememberSaveable keeps the flag across configuration changes, so PermissionChecker is
        // queried only when no saved value exists.
        var backgroundFlowPermissionGranted by rememberSaveable {
            mutableStateOf(PermissionChecker.checkConfigurationPermission(activity))
        }

        // The launcher's boolean result is written straight back into the saved flag, which
        // redraws the toggle.
        val backgroundFlowPermissionRequester = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { allow ->
            backgroundFlowPermissionGranted = allow
        }

        // The result of this contract is not read; only the launch matters.
        val configurationPermissionResultLauncher =
            rememberLauncherForActivityResult(ConfigurationPermissionContract()) {
            }

        ScreenContent(
            isPremium = isPremium.value,
            onSelect = { enabled ->
                if (enabled == true) {
                    backgroundFlowPermissionRequester.launch(Manifest.permission.VIBRATE)
                } else {
                    backgroundFlowPermissionGranted = PermissionChecker.checkConfigurationPermission(activity)
                }
            },
            isPermissionGranted = backgroundFlowPermissionGranted,
            onRequest = {
                try {
                    configurationPermissionResultLauncher.launch(Unit)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "No mail app found", Toast.LENGTH_SHORT).show()
                }
            }
        )

        LifecycleResumeEffect(Unit) {
            onPauseOrDispose {
            }
        }

        // Keyed on Unit, this runs once when Content enters composition and not on every
        // recomposition.
        LaunchedEffect(Unit) { viewModel.updatePremiumState() }
    }

    @Composable
    fun ScreenContent(
        isPremium: Boolean,
        onSelect: (enabled: Boolean?) -> Unit,
        isPermissionGranted: Boolean,
        onRequest: () -> Unit
    ) {
        val activity = LocalContext.current
        // This throws if no Voyager Navigator is provided above this composable.
        val navigator = LocalNavigator.currentOrThrow

        // The scroll state is remembered here and passed down, so the scroll position survives
        // recomposition of the content.
        val state = rememberScrollState()

        // Premium status is read from a second source here: the flow the premium LiveData follows.
        val premiumState = PremiumState.premiumFlow.collectAsState()
        // Go-Pro opens the paywall over the settings.
        val goPro = remember(navigator) { ActionRunner2(navigator, 1) }

        // isPremium from the screen model drives isVisible, while premiumState is passed
        // separately as state, so the two may differ for a moment.
        Scaffold(
            modifier = Modifier,
            topBar = {
                PremiumMessageEntry(navigator = navigator)
            },
            // The content is called from a composable lambda: a class cannot stand as a composable
            // function value.
            content = { padding -> SettingsScreenContent(
                scrollState = state,
                navigator = navigator,
                state = premiumState,
                settingsScreen = this,
                onRequest = onRequest,
                onClick = { goPro.invoke() },
                isEnabled = isPermissionGranted,
                onSelect = { onSelect(it) },
                isVisible = isPremium,
            )(padding) },
        )
    }

    /**
     * Backing up messages hands over to the copy-my-data flow of the hosting activity.
     */
    @Composable
    fun BackupMessagesCard() {
        // The click handler casts this context to MainActivity, so the card must be hosted in
        // MainActivity or the cast throws a ClassCastException when tapped.
        val activity = LocalContext.current
        EntryCardItem({

            (activity as MainActivity).copyMyData()

        }, R.string.backup_messages_desc, R.drawable.ic_move_to_inbox)
    }

    companion object
}
