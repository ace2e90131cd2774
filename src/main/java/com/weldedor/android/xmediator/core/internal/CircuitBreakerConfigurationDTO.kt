/*
 * Gson-mapped circuit breaker settings: open time, error codes that count, and the error count
 * threshold.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CircuitBreakerConfigurationDTO(
    @SerializedName("open_circuit_time") val openCircuitTime: Long,
    @SerializedName("error_codes") val errorCodes: List<Int>,
    @SerializedName("error_count_threshold") val errorCountThreshold: Int,
)
