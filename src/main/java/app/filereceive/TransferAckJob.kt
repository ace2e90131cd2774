/*
 * After a transfer, optionally waits for a "TRANSFER_COMPLETE" token from the peer and only logs
 * the outcome. It reaches the connection manager by casting the worker's repository down two
 * levels, calls stop on it, caps socket reads at one second, and then reads 17 bytes through
 * StreamReadJob under a one-second coroutine timeout. A missing stream, silence and an unexpected
 * token are each logged, and none of them is thrown or returned.
 */
package app.filereceive

import app.transfer.data.ConnectionManagerProviderImpl
import app.usecase.TransferRepositoryHolder
import com.elbeno.elvizo.presentation.service.FileTransferWorker
import kotlinx.coroutines.withTimeoutOrNull
import app.log.AdLog

class TransferAckJob(private val worker: FileTransferWorker) {
    suspend fun run() {
        // Each cast throws ClassCastException if the objects are not of these exact types; nothing
        // in this method catches it.
        val transferRepository = (worker.fileRepository.value as TransferRepositoryHolder).transferRepository
        val connectionManager = (transferRepository as ConnectionManagerProviderImpl).connectionManager
        connectionManager.stop()
        // A blocking socket read ignores coroutine cancellation, so the socket itself bounds the
        // wait below to one second.
        connectionManager.socket?.soTimeout = 1000
        val inputStream = connectionManager.inputStream
        if (inputStream == null) {
            AdLog.logger.tag("FileTransfer")
            AdLog.logger.debug("No input stream for optional ACK — skipping")
            return
        }
        // Waits up to one second for a token; null means nothing arrived in time.
        val incoming = withTimeoutOrNull(1000L) { StreamReadJob(inputStream).run() } as String?
        when {
            incoming == "TRANSFER_COMPLETE" -> {
                AdLog.logger.tag("FileTransfer")
                AdLog.logger.debug("Optional TRANSFER_COMPLETE ACK received from receiver")
            }
            // Null also covers an early end of stream and any IOException, including a socket
            // timeout, because StreamReadJob maps all of these to null.
            incoming == null -> {
                AdLog.logger.tag("FileTransfer")
                AdLog.logger.debug("No optional ACK (ok — success already marked after -2)")
            }
            else -> {
                AdLog.logger.tag("FileTransfer")
                AdLog.logger.warn("Unexpected optional ACK token: '$incoming' (ignored)")
            }
        }
    }
}
