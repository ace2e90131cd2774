/*
 * Draws the wizard step that picks the kind of transfer. On entry it starts loading the transfer
 * capacity and, only when the selection is still empty, the phone's files. It then shows one card
 * fed from the shared ConnectionViewModel. The card's size is the sum of the four categories in
 * the selector's calendarSizes, and both choices scroll the wizard's pager to the file selection
 * step.
 */
package app.transfer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.billing.ConnectionViewModel
import app.calendar2.CalendarViewModel
import app.paging.TransferStep
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.ui.theme.AppColors
import cafe.adriel.voyager.koin.koinScreenModel
import kotlinx.coroutines.launch

/**
 * The kind of transfer, once the phones are paired: both cards lead to choosing what to send; the
 * first shows the size of everything on the phone against the space left for transfers.
 */
class ChooseTransferTypeScreen : ComposableScreen() {
    override val hasTopBar: Boolean
        get() = true

    @Composable
    override fun Content() {
        val stepPagerState = LocalStepPagerState.current
        val screenModel = koinScreenModel<ConnectionViewModel>()
        val scope = rememberCoroutineScope()
        // The selector is cast, not checked: if it is anything but a CalendarViewModel the cast
        // throws and the step cannot draw.
        val selection = screenModel.fileSelector as CalendarViewModel
        // Collected as state so the card redraws when the capacity arrives; the card gets it only
        // while it holds a Double, and null otherwise.
        val capacity = screenModel.pinConfirmationState.collectAsState()
        // The phone's files and the transfer space are read when the step is shown.
        LaunchedEffect(Unit) {
            screenModel.loadTransferCapacity()
            // Files are loaded only when both the images and the calendar sections are empty, so
            // coming back to this step does not load a selection again.
            if (selection.allImages.isEmpty() && selection.calendarSections.isEmpty()) screenModel.loadSelectedFiles()
        }
        val sizes = selection.calendarSizes.value
        // Remembered per pager, so recompositions hand the card the same lambda; a new pager state
        // builds a new one.
        val toFiles: () -> Unit = remember(stepPagerState) {
            { scope.launch { stepPagerState?.scrollToItem(TransferStep.SELECT_FILES) }; Unit }
        }
        ElevatedCard(
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp).padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(containerColor = AppColors.cardBackground),
        ) {
            transferTypeCardContent(
                sizeBytes = sizes.images + sizes.videos + sizes.contacts + sizes.events,
                sizeGb = capacity.value as? Double,
                enabled = !selection.isLoading.value || sizes.images + sizes.videos + sizes.contacts + sizes.events > 0,
                onLeftCardClick = toFiles,
                onRightCardClick = toFiles,
            ).invoke(this)
        }
    }
}
