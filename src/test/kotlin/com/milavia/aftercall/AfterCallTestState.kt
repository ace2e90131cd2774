/*
 * Stops the global Koin context and clears the phone receiver's call state, including its
 * session-updated flag.
 */
package com.milavia.aftercall

import com.milavia.aftercall.commons.receivers.ACPhoneStateReceiver
import org.koin.core.context.stopKoin

/**
 * Koin and the call in progress live in process-wide objects; each test starts without them.
 */
fun resetAfterCallState() {
    stopKoin()
    ACPhoneStateReceiver.CallState.reset()
    ACPhoneStateReceiver.CallState.isSessionUpdated = false
}
