/*
 * Immutable pair of a size count and its cache instances, compared by value.
 */
package com.weldedor.android.xmediator.core.internal

internal data class CacheState(
    val size: Int,
    val instances: List<CacheInstance>
)
