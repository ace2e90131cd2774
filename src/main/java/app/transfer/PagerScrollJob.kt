package app.transfer

import app.paging.FilteredPagerState

object PagerScrollJob {

    /**
     * Scrolls the pager to the next page.
     */
    suspend fun performAutoClickAtScrollNextPageInTransferProgressScreen(
        pagerState: FilteredPagerState?,
    ) {
        // A null pager does nothing; the target is one past the current page with no upper bound
        // check.
        pagerState?.scrollToPage(pagerState.currentPage + 1)
    }
}
