/*
 * Passes storage calls from script code, given as JSON, to the abstract suspend getItem and
 * setItem that subclasses implement. Each call runs as a coroutine in one shared scope and replies
 * through onPayload with a JavaScript object literal. close cancels that scope, and with it any
 * reads or writes still running.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.escapeForJs
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.builtins.nullable

abstract class LocalStorageBase : LocalStorage, ClosableModule {
    private val coroutineScope = CoroutineScope(Dispatchers.Default + CoroutineName("SolriviaLocalStorage"))

    override fun close() {
        coroutineScope.cancel("LocalStorage closed")
    }

    @Serializable
    data class Props(
        val key: String? = "",
        val value: String? = "",
    )

    abstract suspend fun setItem(key: String, value: String?)
    abstract suspend fun getItem(key: String): String?

    override fun getItem(props: JsonElement?, onPayload: suspend (String) -> Unit) {
        coroutineScope.bridgeLaunch(onPayload) {
            val propsData = props?.let { defaultJson.decodeFromJsonElement(Props.serializer().nullable, it) }
            // A null props element, a JSON null, or a null key skips the lookup and ends in the {
            // value: null } reply.
            val value = propsData?.key?.let { getItem(it) }
            if (value != null) {
                // The value sits inside a template literal, so it is escaped first; a stored hello
                // gives { value: `hello` }.
                onPayload("{ value: `${value.escapeForJs()}` }")
            } else {
                onPayload("{ value: null }")
            }
        }
    }

    override fun setItem(props: JsonElement?, onPayload: suspend (String) -> Unit) {
        coroutineScope.bridgeLaunch(onPayload) {
            val propsData = props?.let { defaultJson.decodeFromJsonElement(Props.serializer().nullable, it) }
            // A write happens only when the key is non-null, and a null value is passed through to
            // setItem; the {} reply is sent either way.
            propsData?.key?.let { setItem(it, propsData.value) }
            onPayload("{}")
        }
    }
}
