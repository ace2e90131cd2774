/*
 * Lets script code wait a number of milliseconds by suspending a coroutine in this module's scope,
 * then replying {} through onPayload. The returned Job cancels one wait, and close cancels all
 * pending ones.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.js.defaultJson
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.builtins.nullable

class SetTimeout : ClosableModule {

    override fun close() {
        coroutineScope.cancel("SetTimeout closed")
    }

    private val coroutineScope = CoroutineScope(Dispatchers.Default + CoroutineName("SolriviaSetTimeout"))

    @Serializable
    data class SetTimeoutProps(
        val milliseconds: Long? = null,
    )

    fun setTimeout(props: JsonElement?, onPayload: suspend (String) -> Unit): Job =
        coroutineScope.bridgeLaunch(onPayload) {
            val propsData = props?.let { defaultJson.decodeFromJsonElement(SetTimeoutProps.serializer().nullable, it) }
            // A missing or null milliseconds skips the wait, so the reply comes at once; delay
            // also returns at once for zero or negative values.
            propsData?.milliseconds?.let { delay(it) }
            onPayload("{}")
        }
}
