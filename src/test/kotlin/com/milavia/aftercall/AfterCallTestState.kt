package com.milavia.aftercall

import com.milavia.aftercall.commons.receivers.ACPhoneStateReceiver
import com.milavia.aftercall.configuration.di.ACKoin
import org.koin.core.context.stopKoin

/**
 * The library keeps its Koin start and the call in progress in process-wide objects; each test
 * starts from a fresh process state.
 */
fun resetAfterCallState() {
    stopKoin()
    ACKoin::class.java.getDeclaredField("isInitialize").apply { isAccessible = true }.setBoolean(ACKoin, false)
    ACPhoneStateReceiver.CallState.reset()
    ACPhoneStateReceiver.CallState.isSessionUpdated = false
}
