/*
 * Binds a server socket, records it on the session so it can be closed from outside, and publishes
 * ListeningState. If the bind fails, it publishes an error state and returns. Each accepted client
 * is either refused, when a PIN is already set, or served to completion by HandleSocketJob before
 * the next accept.
 */
package app.discovery

import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import timber.log.Timber

/**
 * Opens the listening socket on the session's port and hands each accepted peer to
 * HandleSocketJob, one peer at a time, until StopServerJob closes the socket.
 */
class StartServerJob(private val session: PeerConnection) {

    suspend fun run() {
        val server = try {
            ServerSocket().apply {
                // Set before bind, as this option must be, so the port can be bound again while an
                // earlier socket lingers in TIME_WAIT.
                reuseAddress = true
                bind(InetSocketAddress(session.port))
            }
        } catch (e: IOException) {
            Timber.e("Failed to start server: ${e.message}")
            session.localState.value = Error("Failed to start server: ${e.message}")
            return
        }
        session.serverSocket = server
        session.localState.value = ListeningState
        Timber.i("Server listening on port ${session.port}")
        try {
            // Any IOException in the loop, whether from accept or from serving a peer, ends the
            // loop and lands in the catch below.
            while (!server.isClosed) {
                val client = server.accept()
                if (session.pinState.value != null) {
                    Timber.w("Already paired, refusing ${client.inetAddress.hostAddress}")
                    client.close()
                    continue
                }
                HandleSocketJob(
                    session,
                    client,
                    incoming = true,
                    remoteName = client.inetAddress.hostAddress ?: "",
                    localName = session.discovery.localName.value,
                ).run()
            }
        } catch (e: IOException) {
            // accept() throws once the socket is closed.
            Timber.i("Server stopped accepting: ${e.message}")
        }
    }
}
