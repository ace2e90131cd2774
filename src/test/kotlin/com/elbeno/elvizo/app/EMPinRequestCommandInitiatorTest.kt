/*
 * Exercises EasyMigrate commands in two ways. The PIN request initiator is driven by a scripted
 * delegate that feeds it canned replies. The QUIT command runs as initiator and responder at the
 * two ends of a real loopback socket.
 */
package com.elbeno.elvizo.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The EasyMigrate command pieces: the PIN request exchange, and QUIT run between the two sides over a connection. */
class EMPinRequestCommandInitiatorTest {

    /** Records what the command sends and answers each read from a script. */
    private class ScriptedDelegate(val replies: ArrayDeque<String>) : EMCommandDelegate {
        /**
         * Must be set before the command starts, because sendText and getText call straight back
         * into it.
         */
        lateinit var handler: EMCommandHandler
        val sent = mutableListOf<String>()
        var completed: Boolean? = null
        /**
         * Records the text and then reports the send as done, so the command moves on to its next
         * step synchronously.
         */
        override fun sendText(text: String) { sent += text; handler.sent() }
        /**
         * Hands over the next scripted reply; once the script is empty nothing is delivered, so
         * the exchange simply stops there.
         */
        override fun getText() { replies.removeFirstOrNull()?.let { handler.gotText(it) } }
        override fun commandComplete(success: Boolean) { completed = success }
    }

    @Test
    fun pinRequestRepeatsUntilThePinMatchesThenConfirms() {
        val events = mutableListOf<String>()
        val initiator = EMPinRequestCommandInitiator()
        initiator.setPinRequestDelegate(object : EMPinRequestDelegate {
            override fun pinRequestFromThisDevice(pin: String) { events += "show $pin" }
            override fun pinRequestFromRemoteDevice() {}
            override fun pinOk() { events += "ok" }
        })
        // Script: a wrong PIN, then the initiator's own PIN, then OK. Trace: PIN_REQUEST gets the
        // wrong PIN, so PIN_REQUEST is sent again; that one gets the matching PIN, so PIN_OK is
        // sent; OK then completes the command with success.
        val delegate = ScriptedDelegate(ArrayDeque(listOf("0000-wrong", initiator.mPin, "OK")))
        delegate.handler = initiator
        initiator.start(delegate)

        assertEquals(listOf("PIN_REQUEST", "PIN_REQUEST", "PIN_OK"), delegate.sent)
        assertEquals(true, delegate.completed)
        // Although PIN_REQUEST went out twice, the PIN was shown only once, followed by a single
        // pinOk.
        assertEquals(listOf("show ${initiator.mPin}", "ok"), events)
        assertTrue(initiator.mPin.matches(Regex("\\d{4}")))
    }

    @Test
    fun quitRunsBetweenInitiatorAndResponder() {
        val progress = mutableListOf<EMProgressInfo.EMOperationType>()
        // Both socket threads append here, so every write is synchronized on the list.
        val record = EMDataCommandDelegate { synchronized(progress) { progress += it.mOperationType } }
        // Port 0 picks a free port, with a backlog of 1, and the socket is bound to loopback only;
        // use closes the server socket at the end.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val pool = Executors.newSingleThreadExecutor()
            val responderSide = pool.submit<Boolean> {
                val connection = EMConnection(server.accept())
                val quit = EMQuitCommandResponder().apply { setDataCommandDelegate(record) }
                // The responder is offered a WiFi-removal responder alongside QUIT and must
                // dispatch the incoming command to the right one; the connection is closed once
                // respond returns.
                connection.respond(listOf(EMRemoveWiFiNetworkCommandResponder(null), quit)).also { connection.close() }
            }
            val initiatorSide = EMConnection(Socket(server.inetAddress, server.localPort))
            val quit = EMQuitCommandInitiator().apply { setDataCommandDelegate(record) }
            assertTrue(initiatorSide.runCommand(quit))
            // The 10-second timeout keeps a stalled responder from hanging the test.
            assertTrue(responderSide.get(10, TimeUnit.SECONDS))
            initiatorSide.close()
            pool.shutdown()
        }
        // Compared as a set, because the two threads can log their events in either order.
        assertEquals(
            setOf(EMProgressInfo.EMOperationType.EM_QUIT_COMMAND_SENT, EMProgressInfo.EMOperationType.EM_QUIT_COMMAND_RECEIVED),
            progress.toSet()
        )
    }
}
