package app.filereceive

import app.transfer.DelegatingInvoker
import kotlinx.coroutines.runInterruptible
import java.io.InputStream
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Wraps a blocking read on the stream so a cancelled coroutine interrupts the read instead of
 * leaving it blocked.
 */
class StreamReadJob(private val stream: InputStream) {
    suspend fun run(): Any? {
        return runInterruptible(EmptyCoroutineContext, DelegatingInvoker(stream, 2))
    }
}
