/*
 * Pairs the optional remote and local logger settings; either side may be null.
 */
package com.drabenex.xmediator.core.utils.logging.config

internal class LoggersConfiguration(
    val remote: RemoteLoggerConfiguration?,
    val local: LocalLoggerConfiguration?
) {
    companion object {
        /**
         * Built on first access; every later access returns that same instance, with both sides
         * null.
         */
        private val DISABLED = lazy { LoggersConfiguration(null, null) }
        val disabled: LoggersConfiguration
            get() = DISABLED.value
    }
}
