package app.transfer

import androidx.compose.runtime.MutableState
import app.billing.ConnectionViewModel
import app.paging.FilteredPagerState
import app.ui.components.IdleState
import app.ui.components.LoadingState

object PagerAutoScrollJob {

    /**
     * When [syncService_hasRequestedMoreData] is set, shows the loading state, awaits
     * [ConnectionViewModel.resetTransferState], then switches back to the idle state and
     * clears the flag. In every case the pager then scrolls to the next page.
     */
    suspend fun performAutoClickResetTryAgainInTransferProgressScreen(
        connectionViewModel: ConnectionViewModel?,
        pagerState: FilteredPagerState?,
        syncService_hasRequestedMoreData: MutableState<Boolean>,
        lastSuccessContinueClickTime: MutableState<Any?>,
    ) {
        // The reset branch runs only in retry mode; the flag is cleared after the reset returns,
        // so a reset that throws leaves it set and the state stuck on loading.
        if (syncService_hasRequestedMoreData.value) {
            // Show the loading state while the view model resets.
            lastSuccessContinueClickTime.value = LoadingState(null, null)
            connectionViewModel?.resetTransferState()
            // Back to idle, then leave the retry mode.
            lastSuccessContinueClickTime.value = IdleState
            syncService_hasRequestedMoreData.value = false
        }
        // Scrolls even when the view model or reset is absent; a null pager skips the scroll.
        pagerState?.scrollToPage(pagerState.currentPage + 1)
    }
}
