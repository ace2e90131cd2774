/*
 * Models the reasons a demand source fails to initialize or load as a sealed hierarchy, so a when
 * over it can cover every case. Fixed cases are singleton objects with constant messages. Cases
 * with parameters rebuild their message from their fields on each read, and toString returns that
 * message.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Describes an error that occurred while loading or initializing a demand source.
 */
sealed class InstanceError {

    abstract val message: String

    override fun toString() = message

    object InitTimeout : InstanceError() {
        override val message: String = "Init timeout."
    }

    object ReinitializationUnsupported : InstanceError() {
        override val message: String = "Reinitialization unsupported."
    }

    object InvalidClassname : InstanceError() {
        override val message: String = "Invalid classname."
    }

    /**
     * With key "appId" the message reads "Invalid or missing configuration param: 'appId'."
     */
    class InvalidConfiguration(val key: String) : InstanceError() {
        override val message: String
            get() = "Invalid or missing configuration param: '$key'."
    }

    object InitializationFailed : InstanceError() {
        override val message: String = "Initialization failed."
    }

    object Timeout : InstanceError() {
        override val message: String = "Load timeout."
    }

    object UnsupportedType : InstanceError() {
        override val message: String = "Unsupported ad type."
    }

    data class LoadFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val reason: String? = null,
    ) : InstanceError() {
        override val message: String
            get() {
                // Each non-null field appends one sentence, in a fixed order. With adapterCode 3
                // and reason "no fill", the message is "Load failed. Adapter code 3. Reason: no
                // fill."
                val messageText = StringBuilder("Load failed.")

                if (adapterCode != null) {
                    messageText.append(" Adapter code $adapterCode.")
                }
                if (errorName != null) {
                    messageText.append(" Adapter error name $errorName.")
                }

                if (reason != null) {
                    messageText.append(" Reason: $reason.")
                }

                return messageText.toString()
            }
    }

    /**
     * The reason follows the word directly, so "capped" gives "Skipped capped."
     */
    data class Skipped(val reason: String) : InstanceError() {
        override val message: String
            get() = "Skipped $reason."
    }

    object Unexpected : InstanceError() {
        override val message: String = "Unexpected error."
    }
}
