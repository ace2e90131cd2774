/*
 * Contract for a key-value cache called from JavaScript. Both calls take raw JSON properties and
 * reply with a JavaScript source string through onPayload.
 */
package com.solrivia.mobile.js.modules

import kotlinx.serialization.json.JsonElement

public interface InAppMemoryCache {
    public fun getItem(props: JsonElement?, onPayload: suspend (String) -> Unit)
    public fun setItem(props: JsonElement?, onPayload: suspend (String) -> Unit)
}
