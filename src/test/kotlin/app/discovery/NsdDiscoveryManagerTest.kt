/*
 * Robolectric test of NsdDiscoveryManager through the discovery holders. Advertising registers
 * this device under its name and starts the server. Discovery ignores the device's own service and
 * lists resolved peers until they are lost, and stopping tears both down. The Robolectric shadow
 * of NsdManager exposes registrations and listeners, so the test can read and drive them.
 */
package app.discovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.test.core.app.ApplicationProvider
import app.device.DeviceInfo
import app.transfer.data.DeviceStatusProviderImpl
import app.usecase.DeviceDiscoveryHolderAlt
import app.usecase.DeviceDiscoveryHolderFourth
import app.usecase.DeviceDiscoveryHolderSecond
import app.usecase.DeviceDiscoveryHolderThird
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class NsdDiscoveryManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val nsd = shadowOf(context.getSystemService(NsdManager::class.java))

    @Test
    fun advertisesThisDeviceAndListsResolvedPeersButNotItself() {
        val manager = NsdDiscoveryManager(context)
        // The server takes a free port, so test runs side by side on one machine do not meet.
        val connection = PeerConnection(manager, ServerSocket(0).use { it.localPort })
        val status = DeviceStatusProviderImpl(connection)

        // Registration and the server start asynchronously, so each is awaited separately.
        DeviceDiscoveryHolderAlt(status).startAdvertising()
        waitUntil("registration") { nsd.getRegisteredServiceInfo(manager.registrationListener) != null }
        waitUntil("server listening") { connection.connectionState.value == ListeningState }
        val registered = nsd.getRegisteredServiceInfo(manager.registrationListener)!!
        assertEquals(DeviceInfo.deviceName, registered.serviceName)
        assertEquals(8080, registered.port)

        DeviceDiscoveryHolderSecond(status).startDeviceDiscovery()
        waitUntil("discovery") { nsd.getDiscoveryListenerServiceType(manager.discoveryListener) != null }
        val own = NsdServiceInfo().apply { serviceName = DeviceInfo.deviceName; serviceType = "_elvizo._tcp." }
        // A found service named like this device must not even be resolved.
        manager.discoveryListener.onServiceFound(own)
        assertEquals(0, nsd.getResolveListeners(own).orEmpty().size)

        val peer = NsdServiceInfo().apply { serviceName = "Other phone"; serviceType = "_elvizo._tcp." }
        manager.discoveryListener.onServiceFound(peer)
        val resolver = nsd.getResolveListeners(peer)!!.single()
        // The host is set before the resolve callback, since the endpoint is built from the
        // resolved address.
        peer.host = InetAddress.getByName("192.168.1.20")
        resolver.onServiceResolved(peer)
        // The endpoint carries the service name and the host address as a string.
        assertEquals(setOf(DiscoveredEndpoint("Other phone", "192.168.1.20")), manager.endpointsState.value)

        manager.discoveryListener.onServiceLost(peer)
        assertEquals(emptySet<DiscoveredEndpoint>(), manager.endpointsState.value)

        // Discovery stops first, then advertising; the test then waits until the service is
        // unregistered and the server socket is released.
        DeviceDiscoveryHolderFourth(status).stopDeviceDiscovery()
        DeviceDiscoveryHolderThird(status).stopAdvertising()
        waitUntil("unregistration") { nsd.getRegisteredServiceInfo(manager.registrationListener) == null }
        waitUntil("server closed") { connection.serverSocket == null }
        assertEquals(IdleState, connection.connectionState.value)
    }
}
