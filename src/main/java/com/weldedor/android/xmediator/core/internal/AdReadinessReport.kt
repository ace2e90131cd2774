/*
 * Holds counts of ready checks, not-ready checks and failed shows, plus optional times until the
 * first and last check.
 */
package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

data class AdReadinessReport(
    val readyChecks: Int,
    val notReadyChecks: Int,
    val failToShows: Int,
    val timeUntilFirstCheck: Duration?,
    val timeUntilLastCheck: Duration?,
)
