/*
 * When the flag is set and a pager exists, jumps the pager to page 15 if hidden pages are
 * included, otherwise to page 12.
 */
package app.transfer

import androidx.compose.runtime.State
import app.paging.FilteredPagerState

suspend fun ScrollToPageEffect(
    pagerState: FilteredPagerState?,
    shouldScrollToPage: State<Boolean>
) {
    if (shouldScrollToPage.value) {
        if (pagerState != null) {
            val targetPage = if (pagerState.includeHidden) 15 else 12
            pagerState.scrollToPage(targetPage)
        }
    }
}
