/*
 * Turns a JSON string into an NdkCrashReport, returning null instead of throwing when parsing
 * fails with a JsonParseException or an IllegalStateException. Each such failure is logged as an
 * error to maintainers and telemetry, with the raw input and the exception.
 */
package ndk.crash

import com.google.gson.JsonParseException
import logging.InternalLogger
import logging.LogLevel
import logging.LogTarget
import serialization.Deserializer

internal class NdkReportDeserializer(
    private val internalLogger: InternalLogger
) : Deserializer<String, NdkCrashReport> {

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    override fun deserialize(model: String): NdkCrashReport? {
        return try {
            NdkCrashReport.fromJson(model)
        } catch (e: JsonParseException) {
            internalLogger.log(
                LogLevel.ERROR,
                listOf(
                    LogTarget.MAINTAINER,
                    LogTarget.TELEMETRY
                ),
                messageBuilder = { "Error Deserializing source=$model" },
                throwable = e
            )
            // Null tells the caller this input could not be read; any other exception type still
            // propagates.
            null
        } catch (e: IllegalStateException) {
            internalLogger.log(
                LogLevel.ERROR,
                listOf(
                    LogTarget.MAINTAINER,
                    LogTarget.TELEMETRY
                ),
                messageBuilder = { "Error Deserializing source=$model" },
                throwable = e
            )
            null
        }
    }
}
