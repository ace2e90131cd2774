/*
 * Saves an incoming file into Download/ElviZo through MediaStore. It chooses a display name that
 * no entry in that folder uses and inserts a pending entry. It records .vcf and .ics entries on
 * the worker, copies exactly fileSize bytes from the shared stream, and then clears the pending
 * flag. It returns the row count of that final update.
 */
package app.filereceive

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import app.render.RenderUtils
import com.elbeno.elvizo.presentation.service.FileReceiverWorker
import java.io.IOException
import java.io.InputStream

class MediaStoreFileWriter(
    private val worker: FileReceiverWorker,
    private val fileName: String,
    private val fileSize: Long,
    private val source: InputStream,
) {
    suspend fun write(): Int {
        val resolver = worker.context.contentResolver
        val collection = RenderUtils.downloadsContentUri()
        var displayName = fileName
        // The suffix starts at 1 and rises until the query finds no matching row; a null cursor
        // counts as a free name.
        var suffix = 1

        // Add a numeric suffix until no entry with this name exists in the target folder
        while (resolver.query(
                collection,
                arrayOf(MediaStore.Downloads.DISPLAY_NAME),
                "${MediaStore.Downloads.DISPLAY_NAME} = ? AND ${MediaStore.Downloads.RELATIVE_PATH} = ?",
                arrayOf(displayName, "Download/ElviZo/"),
                null
            )?.use { it.count > 0 } == true
        ) {
            val namePart = fileName.replace(".", "")
            val ext = if (fileName.contains(".")) "." + fileName.substringAfterLast(".") else ""
            displayName = "${namePart}_$suffix$ext"
            suffix++
        }

        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, displayName)
            put(MediaStore.Downloads.RELATIVE_PATH, "Download/ElviZo")
            // IS_PENDING 1 keeps the entry hidden from other apps until the copy completes.
            put(MediaStore.Downloads.IS_PENDING, 1)
        }

        // insert returns null when the provider refuses the row, and that null becomes an
        // IOException.
        val uri: Uri = resolver.insert(RenderUtils.downloadsContentUri(), values)
            ?: throw IOException("Failed to create file")

        if (fileName.endsWith(".vcf")) {
            worker.vcfFiles.add(uri)
        } else if (fileName.endsWith(".ics")) {
            worker.icsFiles.add(uri)
        }

        val output = resolver.openOutputStream(uri)
            ?: throw IllegalArgumentException("Failed to open output stream")

        output.use { out ->
            var bytesCopied = 0L
            while (bytesCopied < fileSize) {
                val remaining = fileSize - bytesCopied
                // Reads are capped at the bytes still owed to this file, so data that follows it
                // on the stream is left for the next reader.
                val bytesToRead = minOf(worker.buffer.size.toLong(), remaining).toInt()
                val bytesRead = source.read(worker.buffer, 0, bytesToRead)
                if (bytesRead == -1) break
                out.write(worker.buffer, 0, bytesRead)
                bytesCopied += bytesRead
                worker.bytesReceived += bytesRead

                val fileProgress = worker.bytesReceived.toFloat() / worker.totalBytes()
                FileReceiverWorker.publishFileProgress(
                    worker = worker,
                    fileName = fileName,
                    bytesReceived = worker.bytesReceived,
                    progress = fileProgress
                )
            }
        }

        // Publish the entry now that its content is complete
        values.clear()
        values.put(MediaStore.Downloads.IS_PENDING, 0)
        // update returns how many rows changed, normally 1 for this single uri.
        return resolver.update(uri, values, null, null)
    }
}
