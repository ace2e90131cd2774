/*
 * Scrolls the pager to the file-selection step, and does nothing when no pager is given.
 */
package app.transfer

import app.paging.FilteredPagerState
import app.paging.TransferStep

suspend fun selectFiles(fileSelector: FilteredPagerState?): Unit {
    if (fileSelector != null) {
        fileSelector.scrollToItem(TransferStep.SELECT_FILES)
    }
}
