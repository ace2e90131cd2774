/*
 * Asks the filtered pager to scroll to its previous page.
 */
package app.transfer4

import app.paging.FilteredPagerState

private suspend fun pagerSyncJob(pagerHolder: FilteredPagerState) {
    pagerHolder.scrollToPreviousPage()
}
