/*
 * Holds an ad's auto-refresh mapper and an optional impression timeout.
 */
package com.weldedor.android.xmediator.core.internal

internal data class AdConfiguration(
    val autoRefresh: AdapterInitMapper,
    val impressionTimeout: Long?,
)
