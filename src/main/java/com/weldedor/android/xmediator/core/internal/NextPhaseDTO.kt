/*
 * Gson wrapper for a phase name; phase builds a new Phase from it on every read.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * The phase the backend names for the next waterfall request; sent back as is with that request.
 */
internal data class NextPhaseDTO(
    @SerializedName("name")
    val name: String,
) {
    val phase: Phase get() = Phase(name)
}
