/*
 * Cache reporting settings: the phases, optional size caps and an optional partner filter.
 */
package com.weldedor.android.xmediator.core.internal

internal data class CacheReportConfig(
    val phases: List<String>,
    val maxSize: Int?,
    val maxPartnerSize: Int?,
    val partnerFilter: List<String>?,
)
