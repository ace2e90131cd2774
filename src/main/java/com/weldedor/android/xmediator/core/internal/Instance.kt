/*
 * Models what happened to one ad network instance. It is a timed Failure with its error and
 * optional response latency, a timed Success with eCPM, creative and sub-network ids and a name
 * mapping, or Unused with only its information.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InstanceError
import kotlin.time.Duration

internal sealed class Instance {
    abstract val information: InternalInstanceInformation

    sealed class TimedResult : Instance() {
        abstract val latency: Duration
    }

    data class Failure(
        override val information: InternalInstanceInformation,
        override val latency: Duration,
        val error: InstanceError,
        val responseLatency: Duration?,
    ) : TimedResult()

    data class Success(
        override val information: InternalInstanceInformation,
        override val latency: Duration,
        val subNetwork: String?,
        val creativeId: String?,
        val ecpm: Float,
        val mapping: Mapping,
    ) : TimedResult() {

        /**
         * Prefers the reported sub-network when the instance allows it and one is present,
         * otherwise uses the instance name. The chosen name is then mapped through
         * mapping.networks and kept unchanged when it has no mapping.
         */
        fun resolveSubNetwork(): String {
            val name = if (information.reportSubNetwork) subNetwork ?: information.name else information.name
            return mapping.networks[name] ?: name
        }
    }

    data class Unused(
        override val information: InternalInstanceInformation
    ) : Instance()
}
