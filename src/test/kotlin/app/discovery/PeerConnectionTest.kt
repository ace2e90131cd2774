/*
 * Robolectric tests of PeerConnection pairing over a local loopback pair. The connecting client
 * sends a four-digit PIN, the server echoes it back through SendPinJob, and only then does the
 * client run; after that the raw streams carry data. Dropping the server resets the client. With
 * the app's Koin graph, the server side receives a photo on its own through the
 * file_transfer_receive work.
 */
package app.discovery

import android.content.Context
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.billing.TransferViewModel
import app.ui.UiHost
import cafe.adriel.voyager.core.model.screenModelScope
import java.io.DataInputStream
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import testing.FakeProvider
import testing.Loopback
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class PeerConnectionTest {
    private val peers = Loopback(ApplicationProvider.getApplicationContext<Context>())

    @After
    fun close() {
        // Koin is started only by the last test; both peers are closed so their sockets do not
        // outlive the test.
        stopKoin()
        peers.close()
    }

    @Test
    fun pairsByPinOverLoopbackThenCarriesData() {
        peers.listen()
        val pin = peers.connect()
        // connect returns the PIN the client sent, after the client reports an outgoing
        // connection.
        assertEquals(OutgoingConnected, peers.client.connectionState.value)
        assertTrue(pin.matches(Regex("\\d{4}")))

        waitUntil("server got the PIN") { peers.server.pinnedEndpoint.value?.pin == pin }
        assertEquals(InputReadyState, peers.server.connectionState.value)
        // Sending the PIN back is what confirms the pairing to the client.
        SendPinJob(peers.server, pin).run()
        waitUntil("client got the confirmation") { peers.client.runningFlow.value }

        // What the workers do first: stop the disconnect monitor, then use the streams.
        peers.client.stop()
        peers.client.outputStream!!.apply {
            write("hello".toByteArray())
            flush()
        }
        val received = ByteArray(5)
        // readFully blocks until all five bytes arrive, so no wait is needed.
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

    @Test
    fun theEndConnectedToReceivesOnItsOwnOnceThePinIsConfirmed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val media = FakeProvider.install(MediaStore.AUTHORITY)
        // The phone connected to shows the wizard, and with it its transfer model, on the app's graph.
        UiHost.startAppKoin()
        // The server end is bound in Koin so that the transfer model resolved next uses this
        // connection.
        loadKoinModules(module { single { peers.server } })
        val model = GlobalContext.get().get<TransferViewModel>()

        // The connecting phone, once paired, sends a photo as its send worker does and waits for the
        // acknowledgement.
        peers.pair()
        var ack = ""
        // sendPhoto returns the sending thread; the acknowledgement text is stored when it
        // arrives.
        val sender = peers.sendPhoto { ack = it }
        waitUntil("the receive work succeeded") {
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("file_transfer_receive").get()
                .any { it.state == WorkInfo.State.SUCCEEDED }
        }
        // The sender gets up to five seconds to finish after the work has succeeded.
        sender.join(5000)
        // Cancelling the model's scope stops its coroutines before the next test.
        model.screenModelScope.cancel()

        assertEquals("TRANSFER_COMPLETE", ack)
        val photo = media.rows(MediaStore.Downloads.EXTERNAL_CONTENT_URI).single()
        assertEquals("beach.jpg", photo.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // The file's Uri is the Downloads collection Uri with the row's _id appended.
        val photoUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI.buildUpon().appendPath(photo.getAsString("_id")).build()
        assertEquals("JPEG-BYTES", media.files.getValue(photoUri).readText())
    }
}
