/*
 * Advances the step pager one page; a null pager means no-op.
 */
package app.transfer

import app.paging.FilteredPagerState

internal suspend fun advanceStep(controller: FilteredPagerState?) {
    controller?.scrollToNextPage()
}
