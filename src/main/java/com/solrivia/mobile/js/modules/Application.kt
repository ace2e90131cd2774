package com.solrivia.mobile.js.modules

import kotlinx.serialization.json.JsonObject

/**
 * Navigation requests arriving from JavaScript; results return as payload strings.
 */
internal interface Application {

    /**
     * Opens the URL described by [props] and reports back through [onPayload].
     */
    suspend fun openUrl(props: JsonObject?, onPayload: suspend (String) -> Unit)
}
