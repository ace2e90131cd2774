/*
 * Advances the step pager one page, if a pager exists.
 */
package app.transfer

import app.paging.FilteredPagerState

suspend fun stopSessionCoroutine(
    session: FilteredPagerState?,
    ) {
    session?.scrollToNextPage()
}
