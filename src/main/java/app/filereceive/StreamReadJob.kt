/*
 * Wraps a blocking stream read in runInterruptible, so cancelling the calling coroutine interrupts
 * the reading thread instead of waiting for the read to return.
 */
package app.filereceive

import java.io.IOException
import kotlinx.coroutines.runInterruptible
import java.io.InputStream
import kotlin.coroutines.EmptyCoroutineContext

class StreamReadJob(private val stream: InputStream) {
    suspend fun run(): Any? {
        return runInterruptible(EmptyCoroutineContext) {
            // Reads exactly 17 bytes, the length of "TRANSFER_COMPLETE"; null when the stream ends
            // early or fails.
            val buffer = ByteArray(17)
            var offset = 0
            while (offset < 17) {
                val read = try {
                    stream.read(buffer, offset, 17 - offset)
                } catch (e: IOException) {
                    -1
                }
                if (read == -1) return@runInterruptible null
                // A single read may return fewer bytes than asked for. For example, reads of 10
                // and then 7 bytes fill the buffer in two passes.
                offset += read
            }
            // Reached only when all 17 bytes arrived, so a partial token is never returned.
            String(buffer, Charsets.UTF_8)
        }
    }
}
