/*
 * Saves an incoming file to Downloads/ElviZo through direct file access. It picks a free name
 * inside that folder and records .vcf and .ics files on the worker. It then copies exactly the
 * announced byte count from the shared stream while publishing progress. The worker's buffer and
 * bytesReceived are reused and updated in place, and reading stops at fileSize so later bytes on
 * the stream stay unread.
 */
package app.filereceive

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import com.elbeno.elvizo.presentation.service.FileReceiverWorker
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import app.log.AdLog

class LegacyFileWriter(
    private val worker: FileReceiverWorker,
    private val fileName: String,
    private val fileSize: Long,
    private val source: InputStream,
) {
    /**
     * Writes fileSize bytes from source to a uniquely named file under the public
     * Downloads/ElviZo directory.
     */
    suspend fun write() {
        var publicDirectory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "ElviZo"
        )

        // The mkdirs result is ignored; if the folder is missing, opening the output stream inside
        // the try fails instead.
        publicDirectory.mkdirs()

        var displayName = fileName
        var outputFile = childInside(publicDirectory, displayName)
        var suffix = 1

        // Add a numeric suffix until the file name is free
        while (outputFile.exists()) {
            val namePart = fileName.replace(".", "")
            val ext = if (fileName.contains(".")) "." + fileName.substringAfterLast(".") else ""
            displayName = "${namePart}_$suffix$ext"
            outputFile = childInside(publicDirectory, displayName)
            suffix++
        }

        val uri = Uri.fromFile(outputFile)
        if (fileName.endsWith(".vcf")) {
            worker.vcfFiles.add(uri)
        } else if (fileName.endsWith(".ics")) {
            worker.icsFiles.add(uri)
        }
        try {
            FileOutputStream(outputFile).use { output ->
                AdLog.logger.setTag("FileReceiver")

                AdLog.logger.info("Saving legacy file: ${fileName}, size: $fileSize bytes")
                var bytesCopied = 0L

                while (bytesCopied < fileSize) {
                    val remaining = fileSize - bytesCopied
                    // Never asks for more than this file still needs. With an 8192-byte buffer and
                    // fileSize 10000, the reads are 8192 and then at most 1808.
                    val bytesToRead = minOf(worker.buffer.size.toLong(), remaining).toInt()
                    val bytesRead = source.read(worker.buffer, 0, bytesToRead)
                    if (bytesRead == -1) break

                    output.write(worker.buffer, 0, bytesRead)
                    bytesCopied += bytesRead
                    worker.bytesReceived += bytesRead

                    // Uses the worker's running bytesReceived, not bytesCopied, so the fraction
                    // covers more than this file alone.
                    val fileProgress = worker.bytesReceived.toFloat() / worker.totalBytes()
                    FileReceiverWorker.publishFileProgress(
                        worker = worker,
                        fileName = fileName,
                        bytesReceived = worker.bytesReceived,
                        progress = fileProgress
                    )

                }
            }

            // Runs after use has closed the stream, so the media scanner indexes the finished
            // file.
            MediaScannerConnection.scanFile(
                worker.context,
                arrayOf(outputFile.absolutePath),
                null,
                null
            )
        } catch (e: Exception) {
            // Removes the partial file before rethrowing, so a failed copy leaves no truncated
            // file behind.
            outputFile.delete()
            throw e
        }
    }

    /**
     * canonicalFile resolves .. segments and links, and the result is accepted only if its parent
     * is exactly the folder. For example, ../x lands beside ElviZo and a/b lands in ElviZo/a, so
     * both throw IOException before anything is written.
     */
    private fun childInside(directory: File, name: String): File {
        val base = directory.canonicalFile
        val child = File(directory, name).canonicalFile
        if (child.parentFile != base) {
            throw IOException("Invalid file name: $name")
        }
        return child
    }
}
