/*
 * Pairs optional event sampling settings with the batch notifier configuration.
 */
package com.weldedor.android.xmediator.core.internal

internal data class EventsConfig(val sampling: EventsSampling?, val batch: BatchNotifierConfiguration)
