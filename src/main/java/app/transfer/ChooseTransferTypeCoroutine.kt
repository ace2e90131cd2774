/*
 * Builds an action that jumps the step pager to the choose-transfer-type step.
 */
package app.transfer

import app.paging.FilteredPagerState
import app.paging.TransferStep
import kotlinx.coroutines.CoroutineScope

/**
 * The lambda keeps this controller, and a null one makes it a no-op.
 */
internal fun rememberChooseTransferTypeScreenNavigator(controller: FilteredPagerState?): suspend CoroutineScope.() -> Unit {
    // ---------------- 🧭 NAVIGATION ----------------
    return {
        controller?.scrollToItem(TransferStep.CHOOSE_TRANSFER_TYPE)
    }
}
