/*
 * After a fixed 2000 ms wait, flushes the pending events of an ImpressionEventSync on the main
 * dispatcher with reason Timeout.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class ImpressionTimeoutCoroutine(private val sync: ImpressionEventSync) {

    suspend operator fun invoke() {
        delay(2000L)
        withContext(sync.dependencies.mainLazy.value) {
            val toFlush = synchronized(sync.lock) {
                // Exits without flushing if the sync has closed or nothing is pending.
                if (sync.closed || sync.pending.isEmpty()) return@withContext
                sync.timeoutJob = null
                if (sync.pending.isEmpty()) {
                    emptyList()
                } else {
                    // The events are copied and cleared under the lock, and flush runs after the
                    // lock is released.
                    val events = sync.pending.toList()
                    sync.pending.clear()
                    events
                }
            }

            sync.flush(toFlush, ImpressionEventSync.FlushReason.Timeout)
        }
    }
}
