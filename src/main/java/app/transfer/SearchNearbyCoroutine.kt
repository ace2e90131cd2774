/*
 * Jumps the pager to the search-nearby step, or does nothing without a pager state.
 */
package app.transfer

import app.paging.FilteredPagerState
import app.paging.TransferStep

suspend fun searchNearbyCoroutine(
    pagerState: FilteredPagerState?
) {
    pagerState?.scrollToItem(TransferStep.SEARCH_NEARBY)
}
