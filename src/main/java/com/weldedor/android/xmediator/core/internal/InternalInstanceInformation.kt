/*
 * Holds one mediation instance's identity, class name, mediation key, eCPM, notify parameters,
 * optional origin and priority.
 */
package com.weldedor.android.xmediator.core.internal

internal data class InternalInstanceInformation(
    val id: String,
    val name: String,
    val classname: String,
    val mediationKey: MediationKey,
    val reportSubNetwork: Boolean,
    val ecpm: Float,
    val notifyParams: Map<String, Any?>?,
    val origin: InstanceWaterfallOrigin?,
    val priority: Int
)
