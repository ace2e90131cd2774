/*
 * Launches a coroutine that scrolls the pager to the file-selection step, or does nothing when the
 * pager state is null.
 */
package app.transfer

import app.paging.FilteredPagerState
import app.paging.TransferStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.selectFilesJob(handlerState: FilteredPagerState?) {
    launch {
        handlerState?.scrollToItem(TransferStep.SELECT_FILES)
    }
}
