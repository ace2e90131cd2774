/*
 * Suspends until the pager scrolls to its next page, and does nothing when the pager is null.
 */
package app.transfer

import app.paging.FilteredPagerState
import kotlinx.coroutines.CoroutineScope

internal class ShowDataSuspend(
    private val repository: FilteredPagerState?,
) {
    suspend operator fun invoke(p1: CoroutineScope) {
        repository?.scrollToNextPage()
    }
}
