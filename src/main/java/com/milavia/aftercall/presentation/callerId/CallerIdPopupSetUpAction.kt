/*
 * Shows accept and decline buttons on the caller-id popup for a dialed call or a call lacking
 * permission, and hides them otherwise.
 */
package com.milavia.aftercall.presentation.callerId

import android.view.View

internal fun CallerIdPopup.setUpAction() {
    // Either condition is enough to show both buttons.
    val dialCall = isInDialPhoneCall() || isPhoneCallButNoPermission()

    with(binding) {
        if (dialCall) {
            acAcceptCall.visibility = View.VISIBLE
            acDeclineCall.visibility = View.VISIBLE

            acAcceptCall.setOnClickListener {
                onAcceptCallClicked()
            }

            acDeclineCall.setOnClickListener {
                onDeclineCallClicked()
            }
        } else {
            // Hidden buttons keep no new listeners; any set earlier stay attached.
            acAcceptCall.visibility = View.GONE
            acDeclineCall.visibility = View.GONE
        }
    }
}

/**
 * Clicks go straight to the injected CallHandler.
 */
internal fun CallerIdPopup.onAcceptCallClicked() {
    callHandler.acceptCall()
}

internal fun CallerIdPopup.onDeclineCallClicked() {
    callHandler.declineCall()
}
