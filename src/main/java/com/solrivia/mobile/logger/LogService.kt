/*
 * Contract for sending log events; onDestroy does nothing by default.
 */
package com.solrivia.mobile.logger

/** Log/event pipeline. */
interface LogService {
    suspend fun send(event: LogEvent)

    suspend fun onDestroy() {}
}
