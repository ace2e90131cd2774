/*
 * Hands device data to JavaScript. Each request starts a coroutine on the module's IO scope, which
 * fetches DeviceData, encodes it with the shared JSON settings and passes the caller a JavaScript
 * expression. Calling close cancels that scope and any fetch still running.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.ads.DeviceData
import com.solrivia.mobile.ads.DeviceDataService
import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.escapeForJs
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class DeviceDataServiceModule(
    private val deviceDataService: DeviceDataService
) : ClosableModule {

    /**
     * There is one scope per module instance, named so its coroutines can be told apart when
     * debugging. It lives until close is called.
     */
    private val coroutineScope = CoroutineScope(
        Dispatchers.IO + CoroutineName("SolriviaDeviceDataService")
    )

    override fun close() {
        coroutineScope.cancel("DeviceDataServiceModule closed")
    }

    /**
     * Returns at once. The payload arrives later through onPayload, from the launched coroutine.
     */
    fun getDeviceData(onPayload: suspend (String) -> Unit) {
        coroutineScope.bridgeLaunch(onPayload) {
            val data = deviceDataService.getDeviceData()
            val json = defaultJson.encodeToString(DeviceData.serializer(), data)
            // The payload is JavaScript source: the JSON is escaped into a template literal and
            // parsed on the JS side.
            onPayload("JSON.parse(`${json.escapeForJs()}`)")
        }
    }
}
