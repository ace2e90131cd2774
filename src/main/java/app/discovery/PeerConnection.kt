package app.discovery

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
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
import logging.AdLog
import model.ConnectedDevice
import model.ConnectionStatus
import model.DiscoveredEndpoint

class PeerConnection(
    private val discovery: NsdDiscoveryManager,
    private val port: Int = 8080
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched on this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val maxRetries = 3
    private val timeoutMillis = 3000L

    private val _localState = MutableStateFlow<ConnectionState>(ConnectionState.Idle)

    private val _running = MutableStateFlow(false)
    val runningFlow: StateFlow<Boolean> = _running.asStateFlow()

    // Endpoints with an outgoing connection attempt in progress
    private val _endpoints = MutableStateFlow<Set<DiscoveredEndpoint>>(emptySet())

    private val _pinnedEndpoint = MutableStateFlow<ConnectedDevice?>(null)
    val pinnedEndpoint: StateFlow<ConnectedDevice?> = _pinnedEndpoint.asStateFlow()

    private var serverSocket: ServerSocket? = null
    private var connectionJob: Job? = null
    private var active = false
    private var socket: Socket? = null
    private var inStream: BufferedInputStream? = null
    private var outStream: BufferedOutputStream? = null

    /**
     * Mirrors runningFlow into a plain field so restartDiscovery can check it without suspending.
     */
    init {
        scope.launch {
            _running.collect { running -> active = running }
        }
    }

    /**
     * Recursive retry: attempt starts at 0, so with maxRetries 3 there are attempts 0, 1 and 2,
     * each failure waiting timeoutMillis (3000 ms) before the next. On giving up, the endpoint
     * leaves the in-progress set and the state becomes ErrorState.
     */
    suspend fun connectWithRetry(endpoint: DiscoveredEndpoint, attempt: Int) {
        AdLog.logger.debug("Attempting outgoing connection to ${endpoint.host} (attempt ${attempt + 1})")
        if (attempt >= maxRetries) {
            AdLog.logger.error("Max retries reached for outgoing connection to ${endpoint.host}")
            _localState.value = ConnectionState.ErrorState("Failed to connect after $maxRetries attempts")
            _endpoints.update { it - endpoint }
            return
        }

        try {
            val socket = withContext(Dispatchers.IO) { Socket(endpoint.host, port) }
            withContext(Dispatchers.IO) {
                handleSocket(
                    socket,
                    isServer = false,
                    host = endpoint.host,
                    serviceName = endpoint.serviceName
                )
            }
            // The endpoint leaves the in-progress set only after handleSocket has returned; an
            // IOException before this point keeps it in the set for the next attempt.
            _endpoints.update { it - endpoint }
            val pin = _pinnedEndpoint.value?.pin
            if (pin != null) {
                // sendPin runs on the scope, so the log line after it may be written before the
                // PIN is sent. sendPin returns without writing when outStream is null.
                scope.launch {
                    sendPin(pin)
                }
                AdLog.logger.error("Sent PIN to endpoint ${endpoint.host}")
            }
        } catch (e: IOException) {
            AdLog.logger.error("Connection attempt failed (${attempt + 1}): ${e.message}")
            delay(timeoutMillis)
            connectWithRetry(endpoint, attempt + 1)
        }
    }

    fun startServer() {
        scope.launch {
            try { serverSocket?.close() } catch (e: Exception) {}
        }
    }

    /**
     * Stores the socket for stop() and publishes a Connected state whose remote name is the host
     * and whose pin is null.
     */
    private fun handleSocket(socket: Socket, isServer: Boolean, host: String, serviceName: String) {
        this.socket = socket
        _localState.value = ConnectionState.Connected(
            remote = ConnectedDevice(
                name = host,
                pin = null,
                status = ConnectionStatus.UNKNOWN
            )
        )

        // Only the server side removes the endpoint here; the outgoing path removes it in
        // connectWithRetry.
        if (isServer) {
            _endpoints.update { it - DiscoveredEndpoint(name = host, host = host, serviceName = serviceName) }
        }
    }

    private fun sendPin(pin: String) {
        val out = outStream ?: return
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
                discovery.startDiscovery()
            } catch (e: Exception) {
                AdLog.logger.error("Failed to restart discovery: ${e.message}")
            }
        }
    }
    companion object {
        const val STATE_IDLE = 0
    }
}
