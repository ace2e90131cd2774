package com.solrivia.mobile.js.modules

import kotlinx.serialization.json.JsonElement

/**
 * Navigation requests arriving from JavaScript; results return as payload strings.
 */
interface Application {

    /**
     * Opens the URL described by [props] and reports back through [onPayload].
     */
    suspend fun openUrl(props: JsonElement?, onPayload: suspend (String) -> Unit)
}
