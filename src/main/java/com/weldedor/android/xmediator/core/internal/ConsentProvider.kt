/*
 * A single-method functional interface whose suspending execute yields a Device, so a lambda can
 * implement it.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Gives the device as the backend requests carry it (hardware, OS, memory, WebView and the
 * advertising ids the consent allows), read again on each call.
 */
internal fun interface ConsentProvider {
    suspend fun execute(): Device
}
