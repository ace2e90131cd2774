/*
 * Reads the marker that ends a transfer and reports whether it holds -2, logging the result under
 * the FileReceiver tag. It reads by passing an eight-byte buffer to FileReceiverWorker.readFully.
 */
package app.filereceive

import app.log.AdLog
import com.elbeno.elvizo.presentation.service.FileReceiverWorker
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class EndMarkerReader(
    private val worker: FileReceiverWorker,
    private val input: InputStream,
) {
    // The sender ends a transfer with the 8-byte big-endian value -2
    suspend fun readEndMarker(): Boolean {
        return try {
            val buffer = ByteArray(8)
            FileReceiverWorker.readFully(input, buffer)
            // ByteBuffer.long joins the eight bytes, most significant first, into one signed
            // value.
            val value = ByteBuffer.wrap(buffer).order(ByteOrder.BIG_ENDIAN).long
            if (value == -2L) {
                AdLog.logger.setTag("FileReceiver")
                AdLog.logger.info("Consumed end of transfer marker (-2)")
                true
            } else {
                AdLog.logger.setTag("FileReceiver")
                AdLog.logger.warn("Expected end marker -2 but got $value")
                false
            }
        } catch (ex: Exception) {
            AdLog.logger.setTag("FileReceiver")
            AdLog.logger.warn(ex, "Could not read end of transfer marker (ok if peer closed early)")
            false
        }
    }
}
