package app.discovery

import app.log.AdLog
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PeerConnection(
    @JvmField val discovery: NsdDiscoveryManager,
    @JvmField val port: Int = 8080
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched on this
     * scope.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val maxRetries = 3
    private val timeoutMillis = 3000L

    @JvmField val localState = MutableStateFlow<ConnectionState>(IdleState)
    val connectionState: StateFlow<ConnectionState> = localState.asStateFlow()

    // True once the PIN is confirmed: by the peer (PinReadJob) or here (SendPinJob)
    @JvmField val runningState = MutableStateFlow(false)
    val runningFlow: StateFlow<Boolean> = runningState.asStateFlow()

    // Endpoints with an outgoing connection attempt in progress
    @JvmField val endpointsState = MutableStateFlow<Set<DiscoveredEndpoint>>(emptySet())

    @JvmField val pinState = MutableStateFlow<ConnectedDevice?>(null)
    val pinnedEndpoint: StateFlow<ConnectedDevice?> = pinState.asStateFlow()

    @JvmField var serverSocket: ServerSocket? = null
    @JvmField var connectionJob: Job? = null
    @JvmField var active = false
    @JvmField var socket: Socket? = null
    @JvmField var inputStream: InputStream? = null
    @JvmField var outputStream: OutputStream? = null

    /**
     * Mirrors runningFlow into a plain field so restartDiscovery can check it without suspending,
     * and starts following the advertising and connection states.
     */
    init {
        scope.launch {
            runningState.collect { running -> active = running }
        }
        scope.launch(block = StartSessionJob(this, null).asBlock())
    }

    /**
     * Recursive retry: attempt starts at 0, so with maxRetries 3 there are attempts 0, 1 and 2,
     * each failure waiting timeoutMillis (3000 ms) before the next. On giving up, the endpoint
     * leaves the in-progress set and the state becomes Error.
     */
    suspend fun connectWithRetry(endpoint: DiscoveredEndpoint, attempt: Int) {
        AdLog.logger.debug("Attempting outgoing connection to ${endpoint.host} (attempt ${attempt + 1})")
        if (attempt >= maxRetries) {
            AdLog.logger.error("Max retries reached for outgoing connection to ${endpoint.host}")
            localState.value = Error("Failed to connect after $maxRetries attempts")
            endpointsState.update { it - endpoint }
            return
        }

        try {
            val socket = withContext(Dispatchers.IO, SocketConnectJob(null, this, endpoint.host).asBlock<Socket>())
            withContext(Dispatchers.IO) {
                handleSocket(socket, isServer = false, host = endpoint.host)
            }
            // The endpoint leaves the in-progress set only after handleSocket has returned; an
            // IOException before this point keeps it in the set for the next attempt.
            endpointsState.update { it - endpoint }
            val pin = pinState.value?.pin
            if (pin != null) {
                // sendPin runs on the scope, so the log line after it may be written before the
                // PIN is sent. sendPin returns without writing when outputStream is null.
                scope.launch {
                    sendPin(pin)
                }
                AdLog.logger.debug("Sent PIN to endpoint ${endpoint.host}")
            }
        } catch (e: IOException) {
            AdLog.logger.error("Connection attempt failed (${attempt + 1}): ${e.message}")
            delay(timeoutMillis)
            connectWithRetry(endpoint, attempt + 1)
        }
    }

    /**
     * Drops the current peer and goes back to serving: the listening socket stays open while this
     * device advertises.
     */
    fun startServer() {
        closeConnection()
    }

    fun stopServer() {
        scope.launch(block = StopServerJob(this, null).asBlock())
    }

    fun closeConnection() {
        scope.launch(block = CloseConnectionJob(this, null).asBlock())
    }

    /**
     * Advertising on starts the server and off stops it, unless a peer is paired.
     */
    suspend fun handleStateChange(advertising: Boolean) {
        StateCollector(this, 0).emit(advertising)
    }

    /**
     * An incoming peer is read for its PIN; an outgoing one waits for the PIN confirmation.
     */
    suspend fun handleConnectionState(state: ConnectionState) {
        StateCollector(this, 1).emit(state)
    }

    /**
     * Stores the socket and streams for stop() and sets the first state for its direction.
     */
    private suspend fun handleSocket(socket: Socket, isServer: Boolean, host: String) {
        HandleSocketJob(this, socket, isServer, host, discovery.localName.value).run()
    }

    private fun sendPin(pin: String) {
        val out = outputStream ?: return
        out.write(pin.toByteArray())
        out.flush()
    }

    /**
     * Returns at once when there is no connectionJob, so calling it twice is harmless. The field
     * is cleared before cancelling so the job is cancelled only once.
     */
    fun stop() {
        val job = connectionJob
        if (job == null) return
        connectionJob = null

        // soTimeout 0 means reads wait with no timeout.
        try {
            socket?.soTimeout = 0
        } catch (_: Exception) { }

        job.cancel()

        // Wait for the cancelled job to finish; failures are ignored.
        try {
            // Blocks the calling thread until the job completes, so it should not be called from a
            // thread that job needs.
            kotlinx.coroutines.runBlocking(kotlin.coroutines.EmptyCoroutineContext) {
                job.join()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Does nothing unless runningFlow was last seen as true.
     */
    fun restartDiscovery() {
        if (!active) return
        scope.launch {
            try {
                StartDiscoveryJob(discovery, null).asBlock<Unit>().invoke(this)
            } catch (e: Exception) {
                AdLog.logger.error("Failed to restart discovery: ${e.message}")
            }
        }
    }
    companion object {
        const val STATE_IDLE = 0
    }
}

/**
 * Runs one of the Java job lambdas of this package as a coroutine block.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Function2<*, *, *>.asBlock() = this as suspend CoroutineScope.() -> T
