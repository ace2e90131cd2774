package app.discovery

/**
 * State for a connection the other side opened; this side waits for its PIN.
 */
data object InputReadyState : ConnectionState()
