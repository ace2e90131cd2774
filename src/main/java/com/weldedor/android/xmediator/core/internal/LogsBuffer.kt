/*
 * Senders put entries on an unlimited channel; one coroutine moves them into a mutex-guarded list
 * that readers drain.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Collects log lines sent to pendingLogs on the given scope; getPendingLogsAndClear hands over
 * what has gathered since the last call.
 */
internal class LogsBuffer(scope: CoroutineScope) {

    class LogEntry(val message: String)

    val pendingLogs = Channel<LogEntry>(Channel.UNLIMITED)
    private val mutex = Mutex()
    private val logs = mutableListOf<String>()

    init {
        scope.launch {
            // Runs until the channel closes or the scope is cancelled; entries not yet drained are
            // missing from a read.
            for (entry in pendingLogs) {
                mutex.withLock { logs.add(entry.message) }
            }
        }
    }

    suspend fun getPendingLogsAndClear(): List<String> = mutex.withLock {
        // Copy and clear happen under one lock, so no entry lands between them and is lost.
        logs.toList().also { logs.clear() }
    }
}
