/*
 * Pairs an analytics event with its ad event payload; both fields are transient.
 */
package com.weldedor.android.xmediator.core.internal

internal data class BatchEventDTO(
    @Transient val baseBatchEventDTO: AnalyticsEvent,
    @Transient val payload: AdEvent
)
