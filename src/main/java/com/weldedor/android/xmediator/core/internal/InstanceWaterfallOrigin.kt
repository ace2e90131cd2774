/*
 * Groups the placement, waterfall and lifecycle ids with a load status.
 */
package com.weldedor.android.xmediator.core.internal

internal data class InstanceWaterfallOrigin(
    val placementId: String,
    val waterfallId: String,
    val lifecycleId: String,
    val type: LoadStatus,
)
