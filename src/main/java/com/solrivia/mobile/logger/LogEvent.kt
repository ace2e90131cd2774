package com.solrivia.mobile.logger

import kotlinx.serialization.json.Json

val LoggerJson: Json = Json {
    // Default and null values are left out of the output, keeping each posted event small.
    encodeDefaults = false
    explicitNulls = false
}
