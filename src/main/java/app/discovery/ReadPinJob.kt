/*
 * Reads one chunk from the session's input stream. If the chunk is exactly four digits, it is
 * stored as the PIN on the device currently in pinState. An end-of-stream read or an IOException
 * restarts the session's server, and the IOException also sets an Error state.
 */
package app.discovery

import timber.log.Timber
import java.io.IOException
import kotlinx.coroutines.flow.update

class ReadPinJob(private val session: PeerConnection) {

    fun run() {
        try {
            val stream = session.inputStream
            val pinState = session.pinState
            // With no input stream set yet, for example before HandleSocketJob has run, nothing is
            // read.
            stream?.let {
                val buffer = ByteArray(1024)
                // This is a single read, so a PIN split across reads or sent together with other
                // bytes fails the check below.
                val bytesRead = it.read(buffer)
                if (bytesRead > 0) {
                    val message = String(buffer, 0, bytesRead)
                    Timber.i("Received raw message: $message")
                    // For example, "1234" is accepted, while "12345" or "PIN_CONFIRMED" is ignored
                    // without changing any state.
                    if (message.length == 4 && message.all { char -> char.isDigit() }) {
                        // If pinState holds no device, the received PIN is dropped.
                        pinState.value?.let { currentDevice ->
                            pinState.update {
                                ConnectedDevice(
                                    currentDevice.endpointName,
                                    currentDevice.address,
                                    message,
                                    currentDevice.incoming,
                                )
                            }
                            Timber.i("Received PIN: $message from ${currentDevice.address.hostAddress ?: ""}")
                        }
                    }
                } else {
                    Timber.i("No data received or connection closed")
                    session.startServer()
                }
            }
        } catch (e: IOException) {
            Timber.i("Error reading PIN: ${e.message}")
            session.localState.value = Error("Failed to read PIN: ${e.message}")
            session.startServer()
        }
    }
}
