/*
 * Writes the PIN_CONFIRMED bytes to the session's output stream, flushes them and sets
 * runningState to true. Nothing happens without an output stream, and an IOException restarts the
 * server. The pin is used only in the log message.
 */
package app.discovery

import timber.log.Timber
import java.io.DataOutputStream
import java.io.IOException

class SendPinJob(
    private val session: PeerConnection,
    private val pin: String,
) {

    fun run() {
        try {
            session.outputStream?.let {
                DataOutputStream(it).apply {
                    it.write("PIN_CONFIRMED".toByteArray())
                    flush()
                    session.runningState.value = true
                    Timber.i("PIN confirmation sent to $pin")
                }
            }
        } catch (e: IOException) {
            Timber.i("Error sending PIN confirmation: ${e.message}")
            session.startServer()
        }
    }
}
