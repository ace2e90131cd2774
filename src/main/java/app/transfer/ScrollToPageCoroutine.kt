/*
 * When progress equals exactly 1.0f, scrolls a non-null pager to page 16 if overlays are
 * displayed, otherwise to page 13.
 */
package app.transfer

import app.paging.FilteredPagerState
import androidx.compose.runtime.State
import app.model.TransferProgress

suspend fun scrollToPageCoroutine(role: FilteredPagerState?, stateState: State<TransferProgress>) {
    if (stateState.value.progress == 1.0f) {
        role?.scrollToPage(if (role.displayOverlays) 16 else 13)
    }
}
