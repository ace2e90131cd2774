/*
 * Serializable request body that groups app and device descriptions with a list of log entries,
 * under fixed JSON key names.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.drabenex.xmediator.core.infrastructure.dto.LogRequestDTO")
internal data class LogRequestDTO(
    @SerialName("app") val app: LogApp,
    @SerialName("device") val device: LogDevice,
    @SerialName("logs") val logs: List<LogEntry>,
)
