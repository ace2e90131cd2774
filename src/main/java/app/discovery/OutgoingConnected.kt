/*
 * Connection state for a socket this side opened once its streams are attached.
 */
package app.discovery

data object OutgoingConnected : ConnectionState()
