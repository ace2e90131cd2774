package app.discovery

/**
 * No peer and no listening server.
 */
data object IdleState : ConnectionState()
