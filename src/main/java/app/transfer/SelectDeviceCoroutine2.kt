/*
 * Jumps the step pager to the device-selection step; a null pager does nothing.
 */
package app.transfer

import app.paging.FilteredPagerState
import app.paging.TransferStep

internal suspend fun selectDevice(controller: FilteredPagerState?) {
    controller?.scrollToItem(TransferStep.SELECT_DEVICE)
}
