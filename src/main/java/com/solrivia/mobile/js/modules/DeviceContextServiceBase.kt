/*
 * Turns a subclass-supplied DeviceContext into a JavaScript expression for the page, doing the
 * work in an IO scope that close cancels.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.js.defaultJson
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.builtins.serializer

abstract class DeviceContextServiceBase : DeviceContextService, ClosableModule {
    private val coroutineScope = CoroutineScope(
        Dispatchers.IO + CoroutineName("SolriviaDeviceContextService"),
    )

    override fun close() {
        coroutineScope.cancel("DeviceContextService closed")
    }

    abstract fun getDeviceContext(): DeviceContext

    override fun getDeviceContext(onPayload: suspend (String) -> Unit) {
        coroutineScope.bridgeLaunch(onPayload) {

            val deviceContext = getDeviceContext()

            val json =
                defaultJson.encodeToString(DeviceContext.serializer(), deviceContext)

            // Encoding the JSON text again as a string gives a quoted, escaped literal, so the
            // page rebuilds the object with JSON.parse instead of the raw text being spliced into
            // the script.
            val jsonLiteral = defaultJson.encodeToString(String.serializer(), json)
            val payload = """{ deviceContext: JSON.parse($jsonLiteral) }"""

            onPayload(payload)
        }
    }
}
