/*
 * Gates library logging by one process-wide level. Each log method writes to Logcat only when
 * loggerLevel passes its check, adding the library-name prefix under the given tag.
 */
package com.milavia.aftercall.commons

import android.util.Log
import com.milavia.aftercall.configuration.logger.ACLoggerLevel

object ACLogger {
    private const val DEFAULT_TAG = "AfterCallLibrary"

    /**
     * Starts at ERROR; only setUpLoggerLevel changes it, affecting every later call.
     */
    var loggerLevel = ACLoggerLevel.ERROR
        private set

    fun setUpLoggerLevel(level: ACLoggerLevel) {
        loggerLevel = level
    }

    fun logAnalytics(
        message: String,
        tag: String = DEFAULT_TAG
    ) {
        // >= relies on ACLoggerLevel's ordering; analytics messages are written with Log.i, like
        // logInfo.
        if (loggerLevel >= ACLoggerLevel.ANALYTICS) {
            Log.i(tag, "AfterCallLibrary - $message")
        }
    }

    fun logDebug(
        message: String,
        tag: String = DEFAULT_TAG
    ) {
        // Equality, not >=: debug output appears only at exactly DEBUG.
        if (loggerLevel == ACLoggerLevel.DEBUG) {
            Log.d(tag, "AfterCallLibrary - $message")
        }
    }

    fun logError(
        message: String,
        tag: String = DEFAULT_TAG
    ) {
        if (loggerLevel >= ACLoggerLevel.ERROR) {
            Log.e(tag, "AfterCallLibrary - $message")
        }
    }

    fun logInfo(
        message: String,
        tag: String = DEFAULT_TAG
    ) {
        if (loggerLevel >= ACLoggerLevel.INFO) {
            Log.i(tag, "AfterCallLibrary - $message")
        }
    }

    fun logWarning(
        message: String,
        tag: String = DEFAULT_TAG
    ) {
        if (loggerLevel >= ACLoggerLevel.WARNING) {
            Log.w(tag, "AfterCallLibrary - $message")
        }
    }
}
