/*
 * Wraps a server and a client PeerConnection on one port. pair() chains listen() and connect(),
 * then waits for each side of the PIN exchange through waitUntil. sendPhoto() writes a transfer on
 * its own thread, and close() waits until every socket is gone.
 */
package testing

import android.content.Context
import app.discovery.DiscoveredEndpoint
import app.discovery.ListeningState
import app.discovery.NsdDiscoveryManager
import app.discovery.PeerConnection
import app.discovery.SendPinJob
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/**
 * Two peer connections on this machine: the server advertises and listens, the client connects to
 * it over loopback, and the server confirms the client's PIN. They use a free port rather than
 * 8080, so test runs side by side on one machine do not meet.
 */
class Loopback(context: Context) {
    /**
     * Port 0 makes the OS pick a free port; the socket is closed right away so the server can bind
     * that port.
     */
    private val port = ServerSocket(0).use { it.localPort }
    val server = PeerConnection(NsdDiscoveryManager(context), port)
    val client = PeerConnection(NsdDiscoveryManager(context), port)

    fun listen() {
        server.discovery.setAdvertising(true)
        waitUntil("server listening") { server.connectionState.value == ListeningState }
    }

    fun connect(): String {
        // runBlocking holds the test thread until the connect attempt returns.
        runBlocking { client.connectWithRetry(DiscoveredEndpoint("server", "127.0.0.1"), 0) }
        // Both the pinned endpoint and its PIN must be set by then, or the !! fails the test.
        return client.pinnedEndpoint.value!!.pin!!
    }

    fun pair(): String {
        listen()
        val pin = connect()
        waitUntil("server got the PIN") { server.pinnedEndpoint.value?.pin == pin }
        // The confirmation is sent by running the job on the test thread itself.
        SendPinJob(server, pin).run()
        waitUntil("client got the confirmation") { client.runningFlow.value }
        // The client's peer monitor starts just after; a stop() before that would leave it reading.
        waitUntil("client monitors the peer") { client.connectionJob != null }
        return pin
    }

    /**
     * The client, once paired, sends a photo as the send worker does (header, then size, last-file flag,
     * name and bytes, then the end marker) and hands on the acknowledgement, on a thread of its own.
     */
    fun sendPhoto(ack: (String) -> Unit = {}) = thread {
        // As the note in pair() implies, stopping ends the peer monitor's reading, so the
        // acknowledgement bytes reach this thread.
        client.stop()
        DataOutputStream(client.outputStream).apply {
            listOf(7L, 0L, 0L, 10L, 0L, 10L, 1L, 9L).forEach(::writeLong)
            // The string is 19 bytes: the 9 of beach.jpg, then the 10 of JPEG-BYTES.
            write("beach.jpgJPEG-BYTES".toByteArray())
            writeLong(-2)
            flush()
        }
        // readFully blocks until exactly 17 bytes arrive, and throws EOFException if the stream
        // ends first.
        ack(String(ByteArray(17).also { DataInputStream(client.inputStream).readFully(it) }))
        client.closeConnection()
    }

    fun close() {
        client.closeConnection()
        server.discovery.setAdvertising(false)
        server.closeConnection()
        // All three sockets must be null, so the next test's Loopback meets no leftover
        // connection.
        waitUntil("server stopped") { server.serverSocket == null && client.socket == null && server.socket == null }
    }
}
