/*
 * Lazily built shared JSON codec: unknown keys ignored, defaults written, nulls omitted.
 */
package com.solrivia.mobile.js

import kotlinx.serialization.json.Json

val defaultJson: Json by lazy {
    Json {
        ignoreUnknownKeys = true
        useAlternativeNames = false
        encodeDefaults = true
        explicitNulls = false
    }
}
