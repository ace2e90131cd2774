package app.paging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * The wizard's pager, kept across configuration changes: the saved state is whether the intro
 * steps are pages and the current page, which is clamped into the page count on restore.
 */
@Composable
fun rememberTransferPagerState(includeHidden: Boolean, pageCount: Int, initialPage: Int): FilteredPagerState =
    rememberSaveable(
        saver = listSaver(
            // The saved list order is the filter first, then currentPage; restore reads them back in
            // this same order.
            save = { listOf(it.includeHidden, it.currentPage) },
            restore = {
                FilteredPagerState(it[0] as Boolean, pageCount, (it[1] as Int).coerceIn(0, (pageCount - 1).coerceAtLeast(0)))
            },
        ),
    ) { FilteredPagerState(includeHidden, pageCount, initialPage) }
