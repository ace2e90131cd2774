/*
 * Groups the repository setup: placement settings per ad format, plus optional parallelism, cache
 * report and generic settings.
 */
package com.weldedor.android.xmediator.core.internal

internal data class AdRepositoryConfig(
    val adTypeConfigs: List<AdTypePlacements>,
    val parallelism: Int?,
    val cacheReportConfig: CacheReportConfig?,
    val config: GenericConfig?,
) {
    data class GenericConfig(
        val iafConfig: IafConfig?,
    )
}
