package com.weldedor.android.xmediator.core.internal

/**
 * Names a phase, which FetchNextWaterfallJob passes into loadRequest.
 */
internal data class Phase(
    val name: String,
)
