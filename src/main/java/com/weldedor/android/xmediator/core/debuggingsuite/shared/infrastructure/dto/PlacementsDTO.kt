/*
 * Wraps a JSON object of placement names as a string-to-string map.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class PlacementsDTO(
    @SerializedName("names") val names: Map<String, String>,
)
