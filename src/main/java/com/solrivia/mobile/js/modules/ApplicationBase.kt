/*
 * Handles a JS request to open a URL: decodes optional JSON props on the main dispatcher, passes
 * any url to the platform openUrl, then replies "{}".
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.js.defaultJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement

/** Shared implementation of [Application]; platforms implement [openUrl] only. */
internal abstract class ApplicationBase : Application {
    abstract fun openUrl(url: String)

    override suspend fun openUrl(props: JsonElement?, onPayload: suspend (String) -> Unit) {
        withContext(Dispatchers.Main.immediate) {
            bridgeGuard(onPayload) {
                // Null props, a JSON null or a missing url all mean nothing is opened, yet "{}" is
                // still sent.
                val decoded = props?.let { defaultJson.decodeFromJsonElement(OpenUrlProps.serializer().nullable, it) }
                decoded?.url?.let(::openUrl)
                // Reached only if decoding and openUrl succeed; otherwise bridgeGuard replies with
                // an error object instead.
                onPayload("{}")
            }
        }
    }

    @Serializable
    data class OpenUrlProps(val url: String? = null)
}
