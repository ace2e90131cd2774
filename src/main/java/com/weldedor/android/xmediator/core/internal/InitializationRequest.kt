/*
 * Bundles session id, test and verbose flags, user properties, app and device details, consent and
 * stats reports into one initialization request value.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.Debugging

/**
 * The behavioral time series and the debugging data may both be null.
 */
internal data class InitializationRequest(
    val sessionId: String,
    val test: Boolean,
    val verbose: Boolean,
    val userProperties: UserProperties,
    val appDetails: AppDetails,
    val device: Device,
    val appStatus: AppStatus,
    val consent: CMPEnrichedConsent,
    val globalStatsReport: GlobalStatsReport,
    val behavioralStatsReportTimeSeries: BehavioralStatsTimeSeries?,
    val debugging: Debugging?
)
