/*
 * Pairs an optional cache report config with a retry counter for each ad format.
 */
package com.weldedor.android.xmediator.core.internal

internal data class InstanceCachingConfig(
    val cacheReportConfig: CacheReportConfig?,
    val configurations: Map<AdFormat, RetryCounter>,
)
