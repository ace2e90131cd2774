/*
 * Writes one file record to the shared output stream. The record is a fixed-size header block
 * taken from worker.smallBuffer, then the UTF-8 name bytes, then the raw content copied in chunks
 * through worker.buffer. Each chunk adds to worker.bytesCopied and publishes progress measured
 * against worker.totalBytes. The caller must therefore reset bytesCopied and set totalBytes before
 * it sends the first file.
 */
package app.filereceive

import android.net.Uri
import app.log.AdLog
import com.elbeno.elvizo.presentation.service.FileTransferWorker
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal suspend fun FileSender(
    name: String,
    worker: FileTransferWorker,
    uri: Uri,
    stream: OutputStream,
    shouldFlush: Boolean,
) {
    AdLog.tag("FileTransfer")
    AdLog.debug("Sending file: $name")
    val nameBytes: ByteArray = name.encodeToByteArray()
    val openedFileDescriptor = worker.context.contentResolver.openFileDescriptor(uri, "r")
    val metadata = worker.smallBuffer
    // The small buffer is reused across calls, so it is zeroed first. Only the first 24 bytes are
    // set below, and the rest of the buffer goes out as zero padding.
    metadata.fill(element = 0, fromIndex = 0, toIndex = metadata.size)
    // Per-file header: file size, last-file flag, name length
    val metadataBuffer: ByteBuffer =
        ByteBuffer.wrap(metadata).order(ByteOrder.BIG_ENDIAN)
    // If the file descriptor could not be opened, the size field is sent as 0.
    metadataBuffer.putLong(openedFileDescriptor?.statSize ?: 0)
    metadataBuffer.putLong(if (shouldFlush) 1 else 0)
    metadataBuffer.putLong(nameBytes.size.toLong())
    stream.write(metadata)
    stream.write(nameBytes)
    stream.flush()
    val inputStream = worker.context.contentResolver.openInputStream(uri)
    // If no input stream is returned, the header and name are still sent, but with no content
    // bytes after them.
    if (inputStream != null) {
        inputStream.use {
            var n: Int
            while (true) {
                n = it.read(worker.buffer)
                if (n == -1) break
                stream.write(worker.buffer, 0, n)
                worker.bytesCopied += n.toLong()
                // Example: with 500 of 2000 total bytes copied, progress is 500 / 2000 = 0.25.
                val progress = worker.bytesCopied.toFloat() / worker.totalBytes
                worker.publishProgress(name, worker.bytesCopied, progress)
            }
            if (shouldFlush) {
                // The receiver may already have closed the connection after the last file
                try {
                    stream.flush()
                } catch (e: Exception) {
                    AdLog.tag("FileTransfer")
                    AdLog.warn(
                        e,
                        "Flush failed for last file (transfer already completed)",
                        *arrayOfNulls<Any?>(0)
                    )
                }
            } else {
                stream.flush()
            }
        }
    }
    // The descriptor is used only to read statSize for the header.
    openedFileDescriptor?.close()
}
