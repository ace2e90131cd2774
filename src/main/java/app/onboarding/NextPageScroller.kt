/*
 * Animates the pager one page past pageIndex, so pageIndex 2 scrolls to page 3.
 */
package app.onboarding

import androidx.compose.foundation.pager.PagerState

class NextPageScroller(
    private val pagerState: PagerState,
    private val pageIndex: Int,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(pageIndex + 1)
    }
}
