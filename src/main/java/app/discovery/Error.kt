/*
 * Failure state with a message, set by socket and PIN jobs after an IOException.
 */
package app.discovery

data class Error(val message: String) : ConnectionState()
