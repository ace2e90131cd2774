/*
 * Runs named suspending blocks one at a time behind a single-permit coroutine semaphore, so
 * callers sharing one instance suspend in turn rather than overlap. Each run is logged on acquire,
 * on error and on release, tagged by the block's hash code so the lines of one run can be matched.
 */
package com.weldedor.android.xmediator.core.internal

import kotlin.math.max
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class GlobalSemaphore: SuspendingTaskRunner {
    private val semaphore = Semaphore(1)
    override suspend fun execute(name: String, block: suspend () -> Unit) {
        // Logged before waiting for the permit, so the count shows 0 while another block holds it.
        SemaphoreLog.debug("$name(semaphore)") { describeAcquire(block, this) }
        semaphore.withPermit {
            // Failures of the block are logged and not rethrown.
            try {
                block()
            } catch (e: Throwable) {
                SemaphoreLog.error("$name(semaphore)") { describeError(block, e) }
            } finally {
                // Still inside withPermit, so the permit is held here and the usual message reads
                // 0 of 1 permits.
                SemaphoreLog.debug("$name(semaphore)") { describeRelease(block, this) }
            }
        }
    }

    private companion object {
        fun describeAcquire(block: suspend () -> Unit, instance: GlobalSemaphore): String {
            val blockId = block.hashCode()
            // Clamped so the message never shows a negative count.
            val availablePermits = max(instance.semaphore.availablePermits, 0)
            return "acquire $blockId with $availablePermits of 1 permits"
        }

        fun describeRelease(block: suspend () -> Unit, instance: GlobalSemaphore): String {
            val blockId = block.hashCode()
            val availablePermits = max(instance.semaphore.availablePermits, 0)
            return "release $blockId with $availablePermits of 1 permits"
        }

        fun describeError(block: suspend () -> Unit, exception: Throwable): String {
            val blockId = block.hashCode()
            return "error executing $blockId: ${exception.message}"
        }
    }
}
