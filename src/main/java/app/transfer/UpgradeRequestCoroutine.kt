/*
 * A suspend action that jumps the transfer pager to the UPGRADE step. With a null pager state, the
 * real implementation does nothing.
 */
package app.transfer

import app.paging.FilteredPagerState
import app.paging.TransferStep

fun interface UpgradeRequestCoroutine {
    suspend operator fun invoke()
}

class RealUpgradeRequestCoroutine(
    private val upgradeHandler: FilteredPagerState?,
) : UpgradeRequestCoroutine {
    override suspend operator fun invoke() {
        upgradeHandler?.scrollToItem(TransferStep.UPGRADE)
    }
}
