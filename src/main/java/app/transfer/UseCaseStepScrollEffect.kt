/*
 * When pagerScrollable is true, scrolls to page 14 if includeHidden, else 11; a null pager skips
 * scrolling.
 */
package app.transfer

import androidx.compose.runtime.State
import app.paging.FilteredPagerState

suspend fun UseCaseStepScrollEffect(pagerState: FilteredPagerState?, pagerScrollable: State<Boolean>) {
    if (pagerScrollable.value) pagerState?.scrollToPage(if (pagerState.includeHidden)14 else 11)
}
