/*
 * Passes script requests on to the hosting ad view. Each request runs on the main thread, calls
 * the listener the host has set, then replies with an empty JSON object. switchScene decodes an
 * optional scene number from the props. A null or absent scene skips onSwitch but still replies.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.js.defaultJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement

class AdViewController {
    @Serializable
    data class SwitchProps(
        val scene: Int? = null,
    )

    var onDismiss: (() -> Unit)? = null
    var onSwitch: ((Int) -> Unit)? = null

    suspend fun dismiss(onPayload: suspend (String) -> Unit) =
        withContext(Dispatchers.Main.immediate) {
            onDismiss?.invoke()
            onPayload("{}")
        }

    suspend fun switchScene(
        props: JsonElement?,
        onPayload: suspend (String) -> Unit,
    ) = withContext(Dispatchers.Main.immediate) {
        bridgeGuard(onPayload) {
            // The serializer is made nullable so that a JSON null in props decodes to null and is
            // not an error.
            val parsed = props?.let { defaultJson.decodeFromJsonElement(SwitchProps.serializer().nullable, it) }
            parsed?.scene?.let { onSwitch?.invoke(it) }

            onPayload("{}")
        }
    }
}
