/*
 * Bundles everything one waterfall request carries: identifiers, test and verbose flags, ad type
 * and lifecycle, bid results and stats. It also holds app, device, user, consent and global-stats
 * details. The nullable fields, such as banner size, session scope, cache state, behavioral series
 * and debugging, may be absent.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.Debugging

/**
 * As a data class it gets value equality and copy, so a variant can be built by changing only the
 * fields that differ.
 */
internal data class WaterfallRequest(
    val sessionId: String,
    val test: Boolean,
    val verbose: Boolean,
    val type: AdType,
    val placementId: String,
    val lifecycleId: String,
    val adLifecycle: AdLifecycle,
    val customProperties: CustomProperties,
    val bidResults: MediationDataBundle,
    val stats: Map<String, Any>,
    val bannerSize: Banner.Size?,
    val appDetails: AppDetails,
    val device: Device,
    val userProperties: UserProperties,
    val appStatus: AppStatus,
    val consent: CmpEnrichedConsent,
    val globalStatsReport: GlobalStatsReport,
    val sessionScope: SessionScope?,
    val cachesState: CachesState?,
    val behavioralStatsReportTimeSeries: BehavioralStatsTimeSeries?,
    val debugging: Debugging?,
)
