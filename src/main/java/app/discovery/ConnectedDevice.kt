package app.discovery

import java.net.InetAddress

/**
 * The paired peer: the name this side goes by, the peer's address and the PIN once known. The
 * side that opened the connection makes the PIN and is flagged incoming = true.
 */
data class ConnectedDevice(
    val endpointName: String,
    val address: InetAddress,
    val pin: String?,
    val incoming: Boolean,
)
