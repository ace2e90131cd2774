/*
 * Jumps the step pager to the duplicate-clearing method page, if a pager exists.
 */
package app.transfer

import app.paging.FilteredPagerState
import app.paging.TransferStep

suspend fun clearDuplicatesCoroutine(
    session: FilteredPagerState?
    ) {
    session?.scrollToItem(TransferStep.CLEAR_DUPLICATES_METHOD)
}
