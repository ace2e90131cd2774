package app.discovery

import java.io.IOException
import kotlinx.coroutines.flow.update

/**
 * Reads one message and stores it as the PIN if it is exactly four digits.
 */
class ReadPinJob(private val session: PeerConnection) {

    fun run() {
        try {
            val stream = session.inputStream
            val pinState = session.pinState
            stream?.let {
                val buffer = ByteArray(1024)
                // One read may return part of a message. A split PIN fails the length check and is
                // ignored silently.
                val bytesRead = it.read(buffer)
                if (bytesRead > 0) {
                    // Decodes with the platform default charset.
                    val message = String(buffer, 0, bytesRead)
                    ce.c.a.c("Received raw message: $message")
                    if (message.length == 4 && message.all { char -> char.isDigit() }) {
                        // A PIN that arrives before any device is recorded is dropped.
                        pinState.value?.let { currentDevice ->
                            pinState.update {
                                ConnectedDevice(
                                    currentDevice.endpointName,
                                    currentDevice.inetAddress,
                                    message,
                                    currentDevice.incoming,
                                )
                            }
                            ce.c.a.c("Received PIN: $message from ${currentDevice.inetAddress.hostAddress ?: ""}")
                        }
                    }
                } else {
                    ce.c.a.c("No data received or connection closed")
                    session.startServer()
                }
            }
        } catch (e: IOException) {
            ce.c.a.c("Error reading PIN: ${e.message}")
            session.localState.value = Error("Failed to read PIN: ${e.message}")
            session.startServer()
        }
    }
}
