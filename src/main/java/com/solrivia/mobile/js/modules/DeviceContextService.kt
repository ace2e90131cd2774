package com.solrivia.mobile.js.modules

/**
 * The result goes to a callback, so implementations may answer asynchronously.
 */
interface DeviceContextService {
    // Calls onPayload with the device context payload
    fun getDeviceContext(onPayload: suspend (String) -> Unit)
}
