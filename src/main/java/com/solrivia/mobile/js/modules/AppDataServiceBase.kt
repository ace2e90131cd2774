/*
 * Encodes the subclass's app data as JSON and passes a JavaScript JSON.parse expression to the
 * callback, via a bridgeLaunch on a private coroutine scope that close cancels.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.escapeForJs
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

abstract class AppDataServiceBase : AppDataService, ClosableModule {

    /**
     * This scope uses Dispatchers.Default, and the coroutine name labels its coroutines for
     * debugging.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + CoroutineName("SolriviaAppDataService"))
    override fun close() {
        coroutineScope.cancel("AppDataService closed")
    }

    /**
     * The subclass supplies the data; the coroutine started in getAppData(onPayload) calls this.
     */
    abstract fun getAppData(): AppData

    override fun getAppData(onPayload: (suspend (String) -> Unit)) {
        coroutineScope.bridgeLaunch(onPayload) {
            val data = getAppData()
            // The JSON sits inside a template literal, so it is escaped first.
            val payload = "JSON.parse(`${defaultJson.encodeToString(AppData.serializer(), data).escapeForJs()}`)"
            onPayload(payload)
        }
    }

}
