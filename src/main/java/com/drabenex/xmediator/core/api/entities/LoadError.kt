/*
 * Closed set of load failure reasons. Four singletons have fixed messages, and RequestFailed
 * builds its message on each read from the wrapped HttpError.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Defines the errors that might occur after performing a load.
 */
sealed class LoadError {

    abstract val message: String

    object NoFill: LoadError() {
        override val message = "Request no fill."
    }

    object PlacementDisabled: LoadError() {
        override val message = "Placement disabled."
    }

    object AppDisabled: LoadError() {
        override val message = "Application disabled."
    }

    object AlreadyUsed : LoadError() {
        override val message: String = "Already used."
    }

    data class RequestFailed(val httpError: HttpError) : LoadError() {
        override val message: String
            get() = "Request failed. Http error: ${httpError.message}"
    }

    /**
     * String templates and logs show the message text rather than the class name.
     */
    override fun toString() = message
}
