/*
 * Declares the same get and set contract as the in-memory cache: JSON properties come in, and a
 * JavaScript payload string goes out through onPayload.
 */
package com.solrivia.mobile.js.modules

import kotlinx.serialization.json.JsonElement

public interface LocalStorage {
    public fun getItem(props: JsonElement?, onPayload: suspend (String) -> Unit)
    public fun setItem(props: JsonElement?, onPayload: suspend (String) -> Unit)
}
