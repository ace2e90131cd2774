/*
 * Launches a coroutine that resets the transfer state when the clear-duplicates flag is set, then
 * clears the flag and scrolls to the duplicate-clearing step.
 */
package app.transfer

import androidx.compose.runtime.MutableState
import app.billing.ConnectionViewModel
import app.paging.FilteredPagerState
import app.paging.TransferStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.clearDuplicatesJob(
    uiManager: ConnectionViewModel,
    handlerState: FilteredPagerState?,
    clearDuplicatesState: MutableState<Boolean>
) {
    launch {
        if (clearDuplicatesState.value) {
            uiManager.resetTransferState()
        }
        // The flag is cleared on every run, so each setting of it causes only one reset.
        clearDuplicatesState.value = false

        handlerState?.scrollToItem(TransferStep.CLEAR_DUPLICATES_METHOD)
    }
}
