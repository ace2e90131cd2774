/*
 * Declares a suspending call-duration extension on CallerIdPopup that takes no arguments.
 */
package com.milavia.aftercall.presentation.callerId

internal suspend fun CallerIdPopup.setUpCallDuration() {
}
