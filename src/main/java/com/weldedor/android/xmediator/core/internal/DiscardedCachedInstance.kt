package com.weldedor.android.xmediator.core.internal

/**
 * Holds an instance id, its loss eCPM and optional notify parameters.
 */
internal data class DiscardedCachedInstance(
    val id: String,
    val lossEcpm: Float,
    val notifyParams: Map<String, Any>?,
)
