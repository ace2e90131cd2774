/*
 * Declares the flows and controls the transfer screens read, so the screens do not depend on how
 * the progress is gathered. getTransferProgressFlow is the only member with a body.
 */
package app.transfer

import app.model.TransferProgress
import kotlinx.coroutines.flow.StateFlow

/**
 * The running transfer as the screens follow it: its progress, the item being moved and the
 * speed, whether it is running or done, and the controls to pause, resume and cancel it.
 */
interface TransferProgressObserver {
    val progressState: StateFlow<TransferProgress>

    /** True while a send or receive worker is enqueued or running. */
    val isActive: StateFlow<Boolean>

    /** True while a worker is running and has not finished. */
    val inProgressState: StateFlow<Boolean>

    /** True once a worker has finished its transfer. */
    val completedState: StateFlow<Boolean>

    /**
     * Returns the same flow as progressState, for callers that use the getter form.
     */
    fun getTransferProgressFlow(): StateFlow<TransferProgress> = progressState

    /** The name of the file being moved, null between files. */
    fun getCurrentItemFlow(): StateFlow<String?>

    /** Bytes per second over the last two progress reports. */
    fun getTransferSpeedFlow(): StateFlow<Long>

    suspend fun setPaused(paused: Boolean)

    /**
     * Unlike setPaused, pause and resume are plain functions and return without suspending.
     */
    fun pause()

    fun resume()

    fun cancel()
}
