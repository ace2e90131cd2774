/*
 * Moves the step pager forward only when at least one item is selected.
 */
package app.transfer

import androidx.compose.runtime.State
import app.paging.FilteredPagerState

suspend fun selectionNotEmptyCoroutine(
    session: FilteredPagerState?,
    selectedItems: State<Set<String>>,
    ) {
    if (selectedItems.value.isNotEmpty()) {
        session?.scrollToNextPage()
    }
}
