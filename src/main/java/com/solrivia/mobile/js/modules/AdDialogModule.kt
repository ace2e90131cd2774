/*
 * Callback-style contract for driving an ad dialog: each operation replies by passing a payload
 * string to onPayload, and load and show also get a function that evaluates JavaScript.
 */
package com.solrivia.mobile.js.modules

import kotlinx.serialization.json.JsonElement

interface AdDialogModule {
    fun dismiss(onPayload: suspend (String) -> Unit)

    fun load(
        props: JsonElement?,
        onPayload: suspend (String) -> Unit,
        evaluateJavaScript: suspend (String) -> Unit,
    )

    fun show(
        props: JsonElement?,
        onPayload: suspend (String) -> Unit,
        evaluateJavaScript: suspend (String) -> Unit,
    )

    fun switchScene(
        props: JsonElement?,
        onPayload: suspend (String) -> Unit,
    )
}
