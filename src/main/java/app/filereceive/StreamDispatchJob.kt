/*
 * Switches to Dispatchers.IO and there runs an IndexedLambda built from the stream and null.
 */
package app.filereceive

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream

class StreamDispatchJob(private val stream: InputStream) {
    suspend fun run() {
        withContext(Dispatchers.IO, IndexedLambda(stream, null))
    }
}
