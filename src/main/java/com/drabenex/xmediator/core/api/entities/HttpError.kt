package com.drabenex.xmediator.core.api.entities

/**
 * Group of possible network failures.
 */
sealed class HttpError {

    /**
     * Timeout ocurred during request operation
     */
    object SocketTimeout : HttpError() {
        private val typeName = "SocketTimeout"
        override val message = typeName
    }

    /**
     * Unexpected reason not related to previous failures, the [message] param holds the developer info
     */
    data class Unexpected(override val message: String) : HttpError()

    /**
     * Each subtype must supply a message. SocketTimeout always reports "SocketTimeout".
     */
    abstract val message: String
}
