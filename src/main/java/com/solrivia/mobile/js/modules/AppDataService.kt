package com.solrivia.mobile.js.modules

/**
 * Implementations deliver the payload asynchronously through a callback rather than a return
 * value.
 */
interface AppDataService {
    /**
     * Delivers the app data to [onPayload] as a JavaScript expression.
     */
    fun getAppData(onPayload: (suspend (String) -> Unit))
}
