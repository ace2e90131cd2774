/*
 * Models a bid outcome: success with response data and optional hooks, or failure with a message.
 */
package com.solrivia.mobile

sealed class BidResult {
    data class Success(
        val responseData: ResponseData,
    ) : BidResult() {
        /**
         * These hooks are declared in the class body, so equals and hashCode ignore them. While
         * they are null, the notify calls do nothing.
         */
        internal var notifyWinAction: (() -> Unit)? = null
        internal var notifyLossAction: ((String, Double) -> Unit)? = null

        var onExpired: (() -> Unit)? = null

        fun notifyWin() {
            notifyWinAction?.invoke()
        }

        fun notifyLoss(winnerNetwork: String, winnerPrice: Double) {
            notifyLossAction?.invoke(winnerNetwork, winnerPrice)
        }
    }

    data class Failure(val error: String) : BidResult()
}
