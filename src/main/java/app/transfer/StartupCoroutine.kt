/*
 * Moves the pager forward one page, or does nothing when the pager is null.
 */
package app.transfer

import app.paging.FilteredPagerState

suspend fun startupCoroutine(device: FilteredPagerState?) {
    device?.scrollToNextPage()
}
