package app.discovery

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.DataInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Loopback
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class PeerConnectionTest {
    private val peers = Loopback(ApplicationProvider.getApplicationContext<Context>())

    @After
    fun close() = peers.close()

    @Test
    fun pairsByPinOverLoopbackThenCarriesData() {
        peers.listen()
        val pin = peers.connect()
        assertEquals(OutgoingConnected, peers.client.connectionState.value)
        assertTrue(pin.matches(Regex("\\d{4}")))

        waitUntil("server got the PIN") { peers.server.pinnedEndpoint.value?.pin == pin }
        assertEquals(InputReadyState, peers.server.connectionState.value)
        SendPinJob(peers.server, pin).run()
        waitUntil("client got the confirmation") { peers.client.runningFlow.value }

        // What the workers do first: stop the disconnect monitor, then use the streams.
        peers.client.stop()
        peers.client.outputStream!!.apply {
            write("hello".toByteArray())
            flush()
        }
        val received = ByteArray(5)
        DataInputStream(peers.server.inputStream).readFully(received)
        assertEquals("hello", String(received))
    }

    @Test
    fun clientDropsThePairingWhenThePeerGoesAway() {
        peers.pair()
        peers.server.closeConnection()
        // The client's disconnect monitor reads EOF and closes its side.
        waitUntil("client dropped the peer") { peers.client.pinnedEndpoint.value == null }
        assertEquals(IdleState, peers.client.connectionState.value)
        assertEquals(false, peers.client.runningFlow.value)
    }
}
