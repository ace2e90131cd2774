/*
 * Advances the pager one page, or does nothing without a pager state.
 */
package app.transfer

import app.paging.FilteredPagerState

suspend fun stepStartCoroutine(
    pagerState: FilteredPagerState?
) {
    pagerState?.scrollToNextPage()
}
