/*
 * Sends a batch of URIs over the connection manager's output stream. It writes a transfer header,
 * then one FileSender record per URI in list order, then an end marker, and finally runs
 * TransferAckJob. State passes to FileSender through the worker's shared buffers and counters, and
 * the stream is also stored on the worker.
 */
package app.filereceive

import android.database.Cursor
import android.net.Uri
import app.log.AdLog
import app.transfer.data.ConnectionManagerProviderImpl
import app.usecase.TransferRepositoryHolderAlt
import app.util.StorageUtils
import com.elbeno.elvizo.presentation.service.FileTransferWorker
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TransferRunner(
    worker: FileTransferWorker,
    uris: List<Uri>
) {
    // These casts throw ClassCastException if the cache repository, or the transfer repository it
    // holds, is of a different type.
    val connectionManager =
        ((worker.cacheRepository.value as TransferRepositoryHolderAlt).transferRepository as ConnectionManagerProviderImpl).connectionManager
    connectionManager.stop()
    val outputStream = connectionManager.outputStream
    // The stream is assigned before the null check, so the worker holds null at the moment the
    // exception below is thrown.
    worker.outputStream = outputStream
    if (outputStream == null) {
        throw IOException("Output stream not available")
    }
    AdLog.tag("FileTransfer")
    AdLog.debug("Starting transfer of ${uris.size} files, total bytes: ${worker.totalBytes}")
    // Five big-endian longs fill the first 40 bytes of the buffer. Zeroing the buffer first keeps
    // the rest of the reused buffer as padding, and the whole buffer is sent.
    val header = worker.largeBuffer
    header.fill(element = 0, fromIndex = 0, toIndex = header.size)
    var headerBuffer = ByteBuffer.wrap(header).order(ByteOrder.BIG_ENDIAN)
    headerBuffer.putLong(StorageUtils.getStorageSize(worker.context))
    headerBuffer.putLong(worker.videoBytes)
    headerBuffer.putLong(worker.imageBytes)
    headerBuffer.putLong(worker.contactBytes)
    headerBuffer.putLong(worker.calendarBytes)
    outputStream.write(headerBuffer.array())
    AdLog.tag("FileTransfer")
    AdLog.debug("Sent header with total bytes: ${worker.totalBytes}")
    // The counter is reset so that FileSender's progress counts only the bytes of this transfer.
    worker.bytesCopied = 0
    for (uri in uris) {
        // Content URIs take the provider's display name. Other URIs use the text after the last
        // slash, so "/x/y/photo.jpg" gives "photo.jpg", and a path with no slash is kept whole. A
        // failed lookup sends an empty name.
        val name: String? = if (uri.scheme == "content") {
            val cursor: Cursor? = worker.context.contentResolver.query(
                uri, null as Array<out String?>?,
                null, null as Array<out String?>?, null
            )
            if (cursor != null) {
                try {
                    val nameIndex = cursor.getColumnIndex("_display_name")
                    if (nameIndex == -1 || !cursor.moveToFirst()) null
                    else cursor.getString(nameIndex)
                } finally {
                    cursor.close()
                }
            } else null
        } else {
            val path = uri.path
            path?.substringAfterLast('/', path)
        }
        withContext(Dispatchers.IO) {
            // Only the entry equal to the last URI gets the last-file flag, but an earlier
            // duplicate of that URI is flagged as well. With an empty list the loop never runs, so
            // only the header, the end marker and the acknowledgement step happen.
            FileSender(
                name = name ?: "",
                worker = worker,
                uri = uri,
                stream = outputStream,
                shouldFlush = uri == uris.last(),
            )
        }
    }
    worker.publishProgress(
        bytesTransferred = worker.bytesCopied,
        progress = 1.0f,
        isComplete = true
    )
    // End-of-transfer marker: a single big-endian long of -2
    try {
        // A failure while writing the marker is logged rather than thrown, so the acknowledgement
        // step still runs.
        val endMarker = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).putLong(-2).array()
        outputStream.write(endMarker)
        outputStream.flush()
        AdLog.tag("FileTransfer")
        AdLog.debug("Sent end of transfer marker (-2)")
    } catch (e: Exception) {
        AdLog.tag("FileTransfer")
        AdLog.warn(e, "Failed to send end of transfer marker (transfer already completed)")
    }
    withContext(Dispatchers.IO) {
        TransferAckJob(worker).run()
    }
}
