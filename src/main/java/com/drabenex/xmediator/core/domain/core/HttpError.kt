/*
 * Closed set of HTTP failures, each exposing a text message; a timeout uses a fixed one.
 */
package com.drabenex.xmediator.core.domain.core

sealed class HttpError {
    object SocketTimeout : HttpError() {
        override val message: String = "SocketTimeout"
    }
    data class Unexpected(override val message: String): HttpError()
    abstract val message: String
}
