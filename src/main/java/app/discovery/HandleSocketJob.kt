/*
 * Attaches a newly opened or accepted socket to a PeerConnection session. It stores the socket and
 * its buffered streams on the session, then sets the session's pin state and connection state
 * according to the connection's direction. Incoming connections get a device entry with no PIN and
 * move to InputReadyState. Outgoing ones get a fresh random PIN and move to OutgoingConnected. On
 * an IOException the session is put in an Error state and its server is restarted.
 */
package app.discovery

import timber.log.Timber
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.Socket
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.update

class HandleSocketJob(
    private val session: PeerConnection,
    private val socket: Socket,
    private val incoming: Boolean,
    private val remoteName: String,
    private val localName: String,
) {

    suspend fun run() {
        try {
            session.socket = socket
            Timber.i("Handling ${if (incoming) "INCOMING" else "OUTGOING"} connection from $remoteName")
            session.outputStream = BufferedOutputStream(socket.getOutputStream())
            session.inputStream = BufferedInputStream(socket.getInputStream())
            // An incoming side starts with a null PIN, which ReadPinJob fills in once the peer
            // sends four digits.
            session.localState.value = if (incoming) {
                session.pinState.update {
                    ConnectedDevice(
                        localName,
                        socket.inetAddress,
                        null,
                        false,
                    )
                }
                InputReadyState
            } else {
                session.pinState.update {
                    // The range 1000..9999 keeps the PIN at exactly four digits, which matches the
                    // four-digit check in ReadPinJob.
                    ConnectedDevice(
                        localName,
                        socket.inetAddress,
                        (1000..9999).random(SecureRandom().asKotlinRandom()).toString(),
                        true,
                    )
                }
                OutgoingConnected
            }
            Timber.i(
                if (incoming) {
                    "Input stream initialized for INCOMING connection"
                } else {
                    "Output stream initialized for OUTGOING connection"
                },
            )
        } catch (e: IOException) {
            Timber.i("Error handling socket connection: ${e.message}")
            session.localState.value = Error("Failed to handle connection: ${e.message}")
            session.startServer()
        }
    }
}
