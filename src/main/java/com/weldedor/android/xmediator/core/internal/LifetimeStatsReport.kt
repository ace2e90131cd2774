/*
 * Holds lifetime activity figures: time since first and last activity, session count, and first
 * eCPMs per ad type, which may be null.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

import kotlin.time.Duration

internal data class LifetimeStatsReport(
    val timeSinceFirstActivity: Duration,
    val timeSinceLastActivity: Duration,
    val sessionCount: Int,
    val firstEcpms: Map<AdType, Float>?,
)
