/*
 * Renders one pager page, composing its screen only when it is current, unlocked and inside the
 * list, and an empty full-size box otherwise.
 */
package app.transfer4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import app.paging.FilteredPagerState

@Composable
internal fun PagerScope.TransferPagerContent(
    pagerState: FilteredPagerState,
    isLocked: Boolean,
    pages: List<ComposableScreen>,
    currentPageState: MutableIntState,
    page: Int
) {
    // The size check keeps a pager page count larger than the list from indexing out of range.
    if (pagerState.currentPage == page && !isLocked && page < pages.size) {
        pages[page].Content()
    } else {
        Box(Modifier.fillMaxSize())
    }
    // Runs on entering composition and when page changes, so the shared index follows the page
    // composed most recently, not strictly the current one.
    LaunchedEffect(page) {
        currentPageState.intValue = page
    }
}
