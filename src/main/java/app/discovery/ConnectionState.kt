/*
 * Sealed base for the connection states, such as Error and OutgoingConnected, that a session's
 * localState holds.
 */
package app.discovery

sealed class ConnectionState
