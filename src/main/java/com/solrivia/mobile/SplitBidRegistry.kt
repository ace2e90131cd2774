package com.solrivia.mobile

/**
 * Drops the win, loss and expiry callbacks so none can fire again for this bid.
 */
internal fun BidResult.Success.clearActions() {
    notifyWinAction = null
    notifyLossAction = null
    onExpired = null
}
