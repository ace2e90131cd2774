/*
 * Shows the transfer-method step as a card with two buttons and handles their taps. Content reads
 * the context, a coroutine scope and the step pager from composition, builds two remembered
 * callbacks, and passes them down through ScreenContent to MethodCardContent. The nearby button
 * scrolls the pager to the next page inside a launched coroutine. The second button only flips a
 * remembered flag that makes Content show an information dialog until OK or a dismiss request
 * clears it.
 */
package app.transfer

import app.R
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
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.paging.FilteredPagerState
import app.ui.components.GradientBrush
import app.ui.components.IconButton
import app.ui.modifier.DiagonalLabelModifier
import app.ui.modifier.alphaIfDisabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A pager step that asks for both bars but draws nothing in its bottom bar.
 */
class TransferMethodStepScreen : ComposableScreen() {

    @JvmField
    var isActive = false


    @Composable
    override fun BottomBarContent() {}

    override val hasBottomBar: Boolean
        get() = true

    override val hasTopBar: Boolean
        get() = true


    /**
     * Both callbacks default to no-ops, so the card can be drawn without any wiring.
     */
    @Composable
    fun ScreenContent(
        onConfirm: () -> Unit = {},
        onDismiss: () -> Unit = {},
        ) {

        // Applied only below the card; the sides get their own 12 dp.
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
            MethodCardContent(
                onConfirm = onConfirm,
                onDismiss = onDismiss,
            )
        }
    }


    @Composable
    override fun Content() {

        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // May be null, in which case the confirm tap does nothing.
        val session = LocalStepPagerState.current

        val viewModel = koinScreenModel<DiscoveryUseCases>()


        // Starts hidden and is kept across recompositions; only the dismiss callback sets it to
        // true.
        val showCard = remember { mutableStateOf(false) }

        // Both the OK button and a dismiss request reset the flag, so the dialog closes either
        // way.
        if (showCard.value){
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

        // Keyed on context, scope and pager, so the lambda keeps its identity between
        // recompositions and is rebuilt only when one of them changes.
        val onConfirm: () -> Unit =
            remember(context, coroutineScope, session) {  {
                setupConfirm(   context, coroutineScope, session )
            } }

        // The flag object itself comes from remember, so it stays the same and needs no key.
        val onDismiss: () -> Unit =
            remember(this, context) {  {
                setupDismiss(context, showCard)
            } }

        ScreenContent(
            onConfirm = onConfirm,
            onDismiss = onDismiss,
        )

    }

    /**
     * The two ways to move the data: the nearby transfer, which goes on, and the other one, marked
     * as coming soon, which only explains itself.
     */
    @Composable
    private fun MethodCardContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        // Every child is centred horizontally inside the padded column.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.transfer_method_title), style = MaterialTheme.typography.displaySmall, textAlign = TextAlign.Center)
            Spacer(Modifier.height(4.dp))
            Text(stringResource(R.string.transfer_method_subtitle), color = AppColors.TextSecondary, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
            Spacer(Modifier.height(24.dp))
            Row {
                // Both buttons take weight 1, so they split the row width equally.
                IconButton(
                    icon = R.drawable.wifi_tethering,
                    title = stringResource(R.string.local_type),
                    modifier = Modifier.weight(1f),
                    backgroundBrush = GradientBrush,
                    onClick = onConfirm,
                )
                // Fixed 16 dp gap; the two weighted buttons share whatever width remains.
                Spacer(Modifier.width(16.dp))
                val comingSoon = stringResource(R.string.transfer_method_soon)
                // The label modifier is built from these values and then invoked to get the
                // Modifier that is chained onto the second button.
                val label = DiagonalLabelModifier(
                    { MaterialTheme.typography.labelSmall },
                    2.5f,
                    Color.Black.copy(alpha = 0.5f),
                    6f,
                    4f,
                    AppColors.Primary,
                    AppColors.OnSurface,
                    comingSoon,
                )()
                // The label is applied after the weight, and the button is passed true for
                // disabled, yet its click still opens the dialog.
                IconButton(
                    icon = R.drawable.ic_cloud,
                    title = stringResource(R.string.cloud_type),
                    modifier = Modifier.weight(1f).then(label).alphaIfDisabled(true),
                    onClick = onDismiss,
                )
            }
        }
    }
}

/** The nearby transfer goes on to the device search. */
private fun setupConfirm(context: Context, scope: CoroutineScope, session: FilteredPagerState?) {
    // scrollToNextPage is a suspend call, so it runs in the remembered scope; with no pager the
    // coroutine does nothing.
    scope.launch { session?.scrollToNextPage() }
}

/** The other method is not there yet: a dialog says so. */
private fun setupDismiss(context: Context, showCard: MutableState<Boolean>) {
    // Changing this state recomposes Content, which then shows the AlertDialog.
    showCard.value = true
}
