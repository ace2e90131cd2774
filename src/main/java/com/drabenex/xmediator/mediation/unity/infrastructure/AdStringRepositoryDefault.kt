/*
 * Fetches a text body over HTTP on the IO dispatcher and hands the outcome to a callback on the
 * main thread. Each getAdString cancels the previous job, and the open connection sits in a
 * volatile field so release can disconnect it from another thread. Errors, timeouts and non-2xx
 * statuses all become a failed Result instead of an exception.
 */
package com.drabenex.xmediator.mediation.unity.infrastructure

import com.drabenex.xmediator.mediation.unity.domain.AdStringRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class AdStringRepositoryDefault : AdStringRepository {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Volatile
    private var job: Job? = null

    @Volatile
    private var connection: HttpURLConnection? = null

    fun getAdString(url: String, callback: (Result<String>) -> Unit) {
        // Only the most recent request is kept running
        job?.cancel()
        // runCatching also catches cancellation. A cancelled job still stops at withContext, which
        // checks for cancellation on entry, so its callback does not run.
        job = scope.launch {
            val result = runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                // Stored before connecting so that release can disconnect a request that is
                // blocked in connect or read.
                this@AdStringRepositoryDefault.connection = connection
                // Covers a cancel that lands between launch and here, so no network traffic starts
                // for a fetch that has already been replaced.
                if (!isActive) {
                    throw IOException("Cancelled before connect")
                }
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                try {
                    // Reading responseCode opens the connection and blocks until headers arrive or
                    // a timeout fires.
                    val responseCode = connection.responseCode
                    // For example, 204 passes and its body is read, while 304 fails with
                    // ad_string_http_error_304.
                    if (responseCode !in 200 until 300) {
                        throw Exception("ad_string_http_error_${connection.responseCode}")
                    }
                    connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                } finally {
                    // Cleared before disconnect so a later release does not touch a finished
                    // connection.
                    this@AdStringRepositoryDefault.connection = null
                    connection.disconnect()
                }
            }
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    /** Cancels the running fetch and drops its open connection. */
    fun release() {
        job?.cancel()
        connection?.disconnect()
    }

    companion object {
        /**
         * Applies separately to the connect and to each blocking read, not to the whole fetch.
         */
        private const val TIMEOUT_MS = 10_000
    }
}
