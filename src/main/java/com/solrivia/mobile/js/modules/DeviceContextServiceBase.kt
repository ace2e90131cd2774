package com.solrivia.mobile.js.modules

import app.util2.AppUtils
import com.applovin.impl.B_2
import com.solrivia.mobile.js.defaultJson
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers

abstract class DeviceContextServiceBase : DeviceContextService, ClosableModule {
    private val coroutineScope = B_2.v(
        Dispatchers.IO + CoroutineName("SolriviaDeviceContextService"),
    )

    override fun close() {
        AppUtils.cancelScopeWithMessage(coroutineScope, "DeviceContextService closed")
    }

    /**
     * Called from the coroutine launched by the callback overload below.
     */
    abstract fun getDeviceContext(): DeviceContext

    override fun getDeviceContext(onPayload: suspend (String) -> Unit) {
        coroutineScope.bridgeLaunch(onPayload) {

            val deviceContext = getDeviceContext()

            val json =
                defaultJson.encodeToString(DeviceContext.serializer(), deviceContext)

            // The key is unquoted, so this is a JavaScript expression rather than strict JSON; the
            // encoded text is parsed again there.
            val payload = """{ deviceContext: JSON.parse(`$json`) }"""

            onPayload(payload)
        }
    }
}
