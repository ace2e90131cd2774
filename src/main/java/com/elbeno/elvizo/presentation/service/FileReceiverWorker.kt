/*
 * Receives a framed transfer from a peer over a connection stream and writes each incoming file
 * into the public Downloads collection. It also queues the received .vcf and .ics files for batch
 * processing. doWork runs as a foreground worker and hands the receive to ReceiveFinalizer on the
 * IO dispatcher. Its finally block stops the connection, releases the wake lock and closes the
 * stream whether the work succeeds or fails. receiveTransfer reads a 40-byte header of five
 * big-endian longs, then reads per-file frames until the announced byte total, a last-file flag or
 * a -2 end marker. It then acknowledges with TRANSFER_COMPLETE, waits briefly for the peer to
 * close, and records the transfer in history. Sizes, counters and URI lists live on the worker
 * instance and are shared by the companion functions and the private helpers, so one worker
 * instance holds the state of one transfer.
 */
package com.elbeno.elvizo.presentation.service

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.filereceive.ReceiveFinalizer
import app.transfer.data.ConnectionManagerProviderImpl
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import app.model.ItemModel
import notification.NotificationInfo
import org.koin.core.component.inject
import timber.log.Timber
import app.usecase.TransferHistorySaver
import app.usecase.TransferRepositoryHolder
import app.usecase.TransferRepositoryHolderAlt

class FileReceiverWorker(
    context: Context,
    params: WorkerParameters
) : BaseTransferWorker(context, params) {

    /**
     * Any exception yields Result.failure(). Coroutine cancellation from stopping the worker is
     * also an Exception, so it lands in the same catch; the isStopped check keeps an error
     * notification from appearing for a deliberate stop.
     */
    override suspend fun doWork(): Result {
        return try {
            setForeground(createForegroundInfo())
            withContext(Dispatchers.IO) {
                ReceiveFinalizer(this@FileReceiverWorker).finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (!isStopped) {
                showErrorNotification()
            }
            Result.failure()
        } finally {
            connection.stop()
            releaseWakeLock()
            closeStream()
        }
    }

    override fun getNotificationInfo(): NotificationInfo {
        return NotificationInfo.ReceiverInfo
    }

    companion object {

        /**
         * Splits the collected URIs into batches of 40 and sends each batch to its own
         * VcfIcsProcessorWorker, with the other list left empty. For example, 95 VCF and 10 ICS
         * files give three VCF requests (40, 40, 15) and one ICS request. The lists are cleared
         * afterwards, so a second call does not enqueue the same files again.
         */
        internal fun enqueueChunks(worker: FileReceiverWorker) {
            val vcfFiles = worker.vcfFiles
            val icsFiles = worker.icsFiles

            if (vcfFiles.isEmpty() && icsFiles.isEmpty()) return

            Timber.d(
                buildString {
                    append("Enqueued ")
                    append(vcfFiles.size)
                    append(" VCF and ")
                    append(icsFiles.size)
                    append(" ICS files for processing in chunks")
                }
            )

            val batchSize = 40

            val workManager = WorkManager.getInstance(worker.context)

            // Create work requests for VCF files one chunk at a time
            vcfFiles.chunked(batchSize).forEach { chunk ->
                val workRequest = OneTimeWorkRequest
                    .Builder(VcfIcsProcessorWorker::class.java)
                    .setInputData(
                        Data
                            .Builder()
                            .putStringArray("vcf_files", chunk.map { it.toString() }.toTypedArray())
                            .putStringArray("ics_files", emptyArray())
                            .build()
                    )
                    .build()
                // Each request is enqueued on its own with no chaining, so WorkManager may run the
                // chunks in any order or in parallel.
                workManager.enqueue(workRequest)
            }

            // Create work requests for ICS files one chunk at a time
            icsFiles.chunked(batchSize).forEach { chunk ->
                val workRequest = OneTimeWorkRequest
                    .Builder(VcfIcsProcessorWorker::class.java)
                    .setInputData(
                        Data
                            .Builder()
                            .putStringArray("vcf_files", emptyArray())
                            .putStringArray("ics_files", chunk.map { it.toString() }.toTypedArray())
                            .build()
                    )
                    .build()
                workManager.enqueue(workRequest)
            }

            // Clear the file lists
            vcfFiles.clear()
            icsFiles.clear()
        }

        internal suspend fun receiveTransfer(worker: FileReceiverWorker) {
            val connectionManager =
                (worker.inputHolder.transferRepository as ConnectionManagerProviderImpl).connectionManager
            // The connection is stopped before its input stream is read, and this order is kept
            // for the output side further down.
            connectionManager.stop()

            val inputStream = connectionManager.inputStream
            // The stream is stored before the null check, so closeStream in doWork's finally block
            // can close it even if later steps throw.
            worker.activeStream = inputStream
            if (inputStream == null) throw IOException("Failed to get input stream")

            // The header is five 8-byte big-endian longs in this order: transfer id, calendar,
            // contacts, photo and extra sizes; calendar comes before contacts.
            readFully(inputStream, worker.headerBuffer)
            val headerBuffer = ByteBuffer.wrap(worker.headerBuffer).order(ByteOrder.BIG_ENDIAN)
            val transferId = headerBuffer.long
            val calendarSize = headerBuffer.long
            val contactsSize = headerBuffer.long
            val photoSize = headerBuffer.long
            val extraSize = headerBuffer.long

            worker.contactsSize = contactsSize
            worker.calendarSize = calendarSize
            worker.photoSize = photoSize
            worker.extraSize = extraSize
            worker.bytesReceived = 0L
            var sawEndMarker = false

            // A total of 0 means the header announces no file frames, so only an end marker is
            // awaited.
            if (worker.totalBytes() != 0L) {
                try {
                    // bytesReceived counts only file content, not frame headers or names. If the
                    // header announces 1000 bytes and files of 600 and 400 arrive, the loop ends
                    // after the second file even when its last-file flag is 0.
                    while (worker.bytesReceived < worker.totalBytes()) {
                        val fileSizeBuffer = ByteArray(8)
                        readFully(inputStream, fileSizeBuffer)
                        // Each frame is an 8-byte size, then 16 bytes holding the last-file flag
                        // and the name length, then the UTF-8 name, then the content.
                        val fileSize = ByteBuffer.wrap(fileSizeBuffer).order(ByteOrder.BIG_ENDIAN).long

                        // End of transfer marker from sender
                        if (fileSize == -2L) {
                            Timber.tag("FileReceiver").d("End of transfer marker (-2) received")
                            sawEndMarker = true
                            break
                        }

                        val fileDataBuffer = ByteArray(16)
                        readFully(inputStream, fileDataBuffer)
                        val fileData = ByteBuffer.wrap(fileDataBuffer).order(ByteOrder.BIG_ENDIAN)
                        val lastFileFlag = fileData.long
                        val isLastFile = lastFileFlag == 1L
                        // toInt keeps only the low 32 bits of the long; any result outside
                        // 0..10000 is rejected on the next line before a buffer is allocated.
                        val fileNameSize = fileData.long.toInt()

                        Timber.tag("FileReceiver").d("Received file header: $fileSize bytes, isLastFile: $isLastFile")

                        if (fileNameSize < 0 || fileNameSize > 10000) throw IOException("Invalid file name length: $fileNameSize")

                        val fileNameBuffer = ByteArray(fileNameSize)
                        readFully(inputStream, fileNameBuffer)
                        val fileName = String(fileNameBuffer, Charsets.UTF_8)
                        Timber.tag("FileReceiver").d("Receiving file: $fileName, size: $fileSize bytes")

                        // Scoped storage from Android 10 on, direct file access before
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            withContext(Dispatchers.IO) {
                                val resolver = worker.context.contentResolver
                                val values = ContentValues().apply {
                                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                                }
                                // A null URI or output stream throws, which aborts the whole
                                // transfer rather than skipping this one file.
                                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                                    ?: throw IOException("Failed to create $fileName")
                                val output = resolver.openOutputStream(uri)
                                    ?: throw IOException("Failed to open $fileName")
                                output.use {
                                    val chunk = ByteArray(8192)
                                    var remaining = fileSize
                                    while (remaining > 0) {
                                        // Each read asks for at most min(8192, remaining) bytes,
                                        // so bytes of the next frame are never consumed. A
                                        // 20000-byte file reads up to 8192, 8192, then 3616 bytes.
                                        // A size of 0, or a negative size other than -2, skips the
                                        // loop and leaves an empty entry.
                                        val read = inputStream.read(chunk, 0, minOf(chunk.size.toLong(), remaining).toInt())
                                        if (read == -1) throw EOFException("Stream ended while receiving $fileName")
                                        it.write(chunk, 0, read)
                                        remaining -= read
                                        worker.bytesReceived += read
                                    }
                                }
                                when {
                                    // Only names ending in .vcf or .ics are tracked for
                                    // enqueueChunks; other files are saved but not listed.
                                    fileName.endsWith(".vcf", ignoreCase = true) -> worker.vcfFiles.add(uri)
                                    fileName.endsWith(".ics", ignoreCase = true) -> worker.icsFiles.add(uri)
                                }
                                // Progress is bytesReceived over totalBytes(), which is nonzero on
                                // this branch, so no division by zero occurs.
                                worker.updateProgress(
                                    fileName,
                                    worker.bytesReceived,
                                    worker.bytesReceived.toFloat() / worker.totalBytes()
                                )
                            }
                        } else {
                            withContext(Dispatchers.IO) {
                                val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                directory.mkdirs()
                                // File(fileName).name drops any directory parts of the sent name,
                                // so the file lands directly in Downloads. FileOutputStream
                                // replaces an existing file with the same name.
                                val file = File(directory, File(fileName).name)
                                FileOutputStream(file).use {
                                    val chunk = ByteArray(8192)
                                    var remaining = fileSize
                                    while (remaining > 0) {
                                        val read = inputStream.read(chunk, 0, minOf(chunk.size.toLong(), remaining).toInt())
                                        if (read == -1) throw EOFException("Stream ended while receiving $fileName")
                                        it.write(chunk, 0, read)
                                        remaining -= read
                                        worker.bytesReceived += read
                                    }
                                }
                                val uri = Uri.fromFile(file)
                                when {
                                    fileName.endsWith(".vcf", ignoreCase = true) -> worker.vcfFiles.add(uri)
                                    fileName.endsWith(".ics", ignoreCase = true) -> worker.icsFiles.add(uri)
                                }
                                worker.updateProgress(
                                    fileName,
                                    worker.bytesReceived,
                                    worker.bytesReceived.toFloat() / worker.totalBytes()
                                )
                            }
                        }

                        // The last-file flag ends the loop even when fewer bytes than the header
                        // total have arrived.
                        if (isLastFile) {
                            Timber.tag("FileReceiver").d("Last file received")
                            break
                        }
                    }
                } catch (e: Exception) {
                    // The error is printed and rethrown, so doWork still reports failure.
                    e.printStackTrace()
                    throw e
                }
            } else {
                // Fallback when the header announces no data (total 0)
                sawEndMarker = worker.awaitEndMarker(
                    inputStream
                )
            }

            // Completion is always reported as 1f, even if the loop ended early on a flag or
            // marker.
            worker.updateProgress(bytes = worker.bytesReceived, progress = 1f, isComplete = true)

            // Wait for the peer's end marker (up to 1000ms) to drain the pipe, no deadlock if missing.
            if (!sawEndMarker) {
                sawEndMarker = worker.awaitEndMarker(inputStream)
            }

            try {
                // The acknowledgement goes through a separately injected holder's connection, not
                // through the one that was read from.
                val outputConnection =
                    (worker.outputHolder.transferRepository as ConnectionManagerProviderImpl).connectionManager
                outputConnection.stop()
                val outputStream = outputConnection.outputStream
                if (outputStream == null) {
                    Timber.tag("FileReceiver").w("Output stream unavailable \u2014 TRANSFER_COMPLETE ACK not sent")
                } else {
                    // The ack is the raw UTF-8 bytes of TRANSFER_COMPLETE with no length prefix or
                    // terminator.
                    outputStream.write("TRANSFER_COMPLETE".toByteArray(Charsets.UTF_8))
                    outputStream.flush()
                    Timber.tag("FileReceiver").d("Sent TRANSFER_COMPLETE ACK to sender")
                }
            } catch (ackEx: Exception) {
                Timber.tag("FileReceiver").w(ackEx, "Failed to send TRANSFER_COMPLETE ACK (files were saved)")
            }

            // This runs after the ack so the peer has a chance to read it and close its side
            // first.
            worker.awaitPeerClose(inputStream)

            try {
                // Throwable is caught so a history failure never turns a completed receive into a
                // failed worker.
                worker.recordTransfer(
                    transferId,
                    worker.contactsSize,
                    worker.calendarSize,
                    worker.photoSize,
                    worker.extraSize
                )
            } catch (historyEx: Throwable) {
                Timber.e(historyEx, "Saving transfer history failed after successful receive")
            }
        }

        /**
         * Publishes the progress of the file being written by a file writer.
         */
        internal suspend fun publishFileProgress(
            worker: FileReceiverWorker,
            fileName: String,
            bytesReceived: Long,
            progress: Float,
        ) {
            worker.updateProgress(fileName, bytesReceived, progress)
        }

        /**
         * Reads exactly `buffer.size` bytes from the stream. Throws [IOException] if
         * the stream ends before the buffer is filled, guarding against partial reads.
         */
        internal suspend fun readFully(inputStream: InputStream, buffer: ByteArray) {
            // Loops because read may return fewer bytes than requested; a 40-byte header that
            // arrives as 30 and then 10 bytes takes two reads.
            withContext(Dispatchers.IO) {
                var offset = 0
                while (offset < buffer.size) {
                    val read = inputStream.read(buffer, offset, buffer.size - offset)
                    if (read == -1) throw EOFException("Stream ended after $offset of ${buffer.size} bytes")
                    offset += read
                }
            }
        }
    }

    /**
     * Supplied through Koin injection when the worker instance is created.
     */
    private val inputHolder: TransferRepositoryHolder by inject()
    private val outputHolder: TransferRepositoryHolderAlt by inject()
    private val historyHolder: TransferHistorySaver by inject()

    /**
     * Filled during receiveTransfer and emptied by enqueueChunks.
     */
    internal val vcfFiles = mutableListOf<Uri>()
    internal val icsFiles = mutableListOf<Uri>()
    internal val buffer = ByteArray(8192)
    /**
     * 40 bytes, which is five 8-byte longs for the transfer header.
     */
    private val headerBuffer: ByteArray = ByteArray(40)

    /**
     * The stream currently in use, kept so closeStream can release it at the end of doWork.
     */
    private var activeStream: InputStream? = null
    private var calendarSize: Long = 0L
    var contactsSize: Long = 0L
    private var extraSize: Long = 0L
    /**
     * Reset to 0 at the start of each receive and raised by each chunk written.
     */
    internal var bytesReceived: Long = 0L
    private var photoSize: Long = 0L

    /**
     * Forwards the four stored sizes with every update, so the header values must be set before
     * the first call.
     */
    private suspend fun updateProgress(
        fileName: String? = null,
        bytes: Long,
        progress: Float,
        isComplete: Boolean = false
    ) {
        publishProgress(fileName, bytes, progress, contactsSize, calendarSize, photoSize, extraSize, isComplete)
    }

    /**
     * activeStream is set to null only when close succeeds.
     */
    private fun closeStream() {
        try {
            activeStream?.close()
            activeStream = null
        } catch (e: Exception) {
            // Closing is best effort
        }
    }

    /**
     * The sum of the four header sizes; the receive loop uses it as its stop condition.
     */
    internal fun totalBytes(): Long {
        return contactsSize + calendarSize + photoSize + extraSize
    }

    private suspend fun recordTransfer(
        transferId: Long,
        contactsSize: Long,
        calendarSize: Long,
        photoSize: Long,
        extraSize: Long
    ) {
        // The id is stored in hexadecimal, so 255 becomes "ff". The second argument is the sum of
        // the four sizes, and the last argument is always 0.0.
        val timestamp = Clock.System.now()
        val item = ItemModel(
            transferId.toString(16),
            contactsSize + calendarSize + photoSize + extraSize,
            timestamp,
            calendarSize,
            contactsSize,
            photoSize,
            extraSize,
            0.0
        )
        historyHolder.save(item)
    }

    /** Drains the stream until the peer closes it, for at most 1000ms. */
    private suspend fun awaitPeerClose(inputStream: InputStream) {
        // A closer coroutine closes the stream after 1000ms, which makes a blocked read throw
        // IOException, so reachedEnd is false. If the peer closes first, read returns -1 and the
        // closer is cancelled. Its finally block still closes the stream in both cases.
        val closed = coroutineScope {
            val closer = launch {
                try {
                    delay(1000L)
                } finally {
                    runCatching { inputStream.close() }
                }
            }
            val reachedEnd = withContext(Dispatchers.IO) {
                try {
                    while (inputStream.read() != -1) {
                    }
                    true
                } catch (e: IOException) {
                    false
                }
            }
            closer.cancel()
            if (reachedEnd) Unit else null
        }
        if (closed == null) {
            Timber.tag("FileReceiver").d("Peer did not close within 1000ms \u2014 closing locally")
        }
    }

    /** Awaits the peer's end-of-transfer marker for up to 1000ms. */
    private suspend fun awaitEndMarker(inputStream: InputStream): Boolean {
        // available() is polled so no read blocks; withTimeoutOrNull can cancel only at suspension
        // points such as delay and withContext, and a blocking read would escape the timeout.
        val sawMarker = withTimeoutOrNull(1000L) {
            val marker = ByteArray(8)
            var offset = 0
            while (offset < marker.size) {
                val read = withContext(Dispatchers.IO) {
                    val available = inputStream.available()
                    if (available > 0) inputStream.read(marker, offset, minOf(available, marker.size - offset)) else 0
                }
                // An EOF here propagates out of withTimeoutOrNull and through receiveTransfer.
                if (read == -1) throw EOFException("Stream ended after $offset of ${marker.size} bytes")
                if (read == 0) delay(10L) else offset += read
            }
            // The 8 bytes are consumed even when they are not -2, and the method then returns
            // false.
            ByteBuffer.wrap(marker).order(ByteOrder.BIG_ENDIAN).long == -2L
        }
        return if (sawMarker != null) {
            sawMarker
        } else {
            Timber.tag("FileReceiver").d("No end marker within 1000ms (ok for old peers)")
            false
        }
    }
}
