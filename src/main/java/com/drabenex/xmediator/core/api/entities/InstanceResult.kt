/*
 * Models the outcome of each waterfall instance. Unused marks an instance that was never tried.
 * Attempted covers tries that ran and carries their latency: Failure adds an error, and Success
 * adds pricing, creative and network details.
 */
package com.drabenex.xmediator.core.api.entities

import kotlin.time.Duration

sealed class InstanceResult {
    abstract val information: InstanceInformation

    sealed class Attempted: InstanceResult() {
        // The JVM getter keeps the name getLatencyInMillis.
        @Suppress("INAPPLICABLE_JVM_NAME")
        @get:JvmName("getLatencyInMillis")
        abstract val latency: Duration
    }

    data class Unused(override val information: InstanceInformation): InstanceResult()

    /**
     * Failure and Success repeat the JvmName on their overrides, so Java callers see
     * getLatencyInMillis even though the value is a Duration.
     */
    data class Failure(
            override val information: InstanceInformation,
            @Suppress("INAPPLICABLE_JVM_NAME")
            @get:JvmName("getLatencyInMillis")
            override val latency: Duration,
            val error: InstanceError): Attempted()

    data class Success(
            override val information: InstanceInformation,
            @Suppress("INAPPLICABLE_JVM_NAME")
            @get:JvmName("getLatencyInMillis")
            override val latency: Duration,
            val subNetworkName: String?,
            val creativeId: String?,
            val ecpm: Float,
            val mediation: String,
            val adNetwork: String): Attempted() {
        /**
         * Copied from information.name when the object is built. Because it is declared in the
         * body, it is left out of equals, hashCode, copy and toString.
         */
        val networkName: String = information.name
    }
}
