package app.discovery

/**
 * The server socket is open and waits for a peer.
 */
data object ListeningState : ConnectionState()
