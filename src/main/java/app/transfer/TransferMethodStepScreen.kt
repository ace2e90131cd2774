package app.transfer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.DiscoveryUseCases
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import cafe.adriel.voyager.koin.koinScreenModel
import app.ui.theme.AppColors

class TransferMethodStepScreen : ComposableScreen() {

    @JvmField
    var isActive = false


    @Composable
    override fun BottomBarContent() {}

    override val hasBottomBar: Boolean
        get() = true

    override val hasTopBar: Boolean
        get() = true


    @Composable
    fun ScreenContent(
        onConfirm: () -> Unit = {},
        onDismiss: () -> Unit = {},
        ) {

        val outerPadding = 16.dp

        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = outerPadding)
                .padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.cardBackground,
            ),
        ) {
            CardContent(
                onConfirm = onConfirm,
                onDismiss = onDismiss,
            )
        }
    }


    @Composable
    override fun Content() {

        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val session = LocalStepPagerState.current

        // Koin supplies the screen model tied to this screen, but only Content looks it up.
        val viewModel = koinScreenModel<DiscoveryUseCases>()


        // This holds whether the info dialog is shown. It survives recomposition but is lost when
        // the screen leaves composition.
        val showCard = remember { mutableStateOf(false) }

        if (showCard.value){
            // Dismissing, or pressing OK, only hides the dialog and changes nothing else.
            AlertDialog(
                onDismissRequest = { showCard.value = false },
                confirmButton = {
                    TextButton(onClick = { showCard.value = false }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                title = { Text(text = stringResource(R.string.transfer_method_dialog_title)) },
                text = { Text(text = stringResource(R.string.transfer_method_dialog_text)) },
            )
        }

        // The lambda is remembered against its captured values, so ScreenContent gets the same
        // instance until context, scope or session change.
        val onConfirm: () -> Unit =
            remember(context, coroutineScope, session) {  {
                setupConfirm(   context, coroutineScope, session )
            } }

        // This keys on the screen instance and context. showCard is not a key because the
        // remembered state object itself never changes.
        val onDismiss: () -> Unit =
            remember(this, context) {  {
                setupDismiss(context, showCard)
            } }

        ScreenContent(
            onConfirm = onConfirm,
            onDismiss = onDismiss,
        )

    }
}
