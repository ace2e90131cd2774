/*
 * Immutable settings: trigger event types, a maximum size, a maximum idle time in milliseconds and
 * a flag.
 */
package com.weldedor.android.xmediator.core.internal

internal data class BatchNotifierConfiguration(
    val triggers: List<EventType>,
    val maxSize: Int,
    val maxIdleMillis: Long,
    val ignoreBanTriggers: Boolean
)
