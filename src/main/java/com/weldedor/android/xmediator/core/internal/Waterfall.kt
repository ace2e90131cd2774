/*
 * Describes one waterfall: its instances, confidence threshold and timeout, auto-refresh mapper,
 * notify parameters, next phase, caching flag and optional extra resolution time.
 */
package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

internal data class Waterfall(
    val id: String,
    val adLifecycle: AdLifecycle,
    val instances: List<WaterfallAdapterConfiguration>,
    val confidenceThreshold: Int,
    val confidenceTimeout: Long,
    val autoRefresh: AdapterInitMapper,
    val notifyParams: Map<String, Any?>?,
    val nextPhase: Phase?,
    val serverBidsInstanceCaching: Boolean,
    val waterfallInfo: WaterfallInfo,
    val resolutionExtraTime: Duration?,
)
