package app.filereceive

import androidx.work.ListenableWorker
import app.log.AdLog
import com.elbeno.elvizo.presentation.service.FileReceiverWorker

/**
 * Runs the final stages of a receive for the given worker and reports the work as successful.
 */
class ReceiveFinalizer(private val worker: FileReceiverWorker) {

    suspend fun finish(): ListenableWorker.Result {
        worker.acquireWakeLock("FileReceiver")
        // The receive itself is outside the runCatching, so its exceptions still reach the caller.
        FileReceiverWorker.receiveTransfer(worker)
        // Failures after the data has been received are only logged; the work still succeeds
        runCatching {
            FileReceiverWorker.enqueueChunks(worker)
            worker.showStatusNotification()
        }.onFailure { ex ->
            AdLog.logger.error(ex, "Post-receive steps failed after successful receive")
        }
        return ListenableWorker.Result.success()
    }
}
