/*
 * Holds the remote and local logger settings read by Gson. toConfiguration converts each part that
 * is present and leaves a missing part null in the resulting LoggersConfiguration.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.google.gson.annotations.SerializedName

internal class LoggersConfigDto {
    @SerializedName("remote")
    private var remote: RemoteLoggerConfigDto? = null

    @SerializedName("local")
    private var local: LoggerConfigDto? = null

    fun toConfiguration(): LoggersConfiguration =
        LoggersConfiguration(
            remote = remote?.toConfiguration(),
            local = local?.toLocalLoggerConfiguration(),
        )
}
