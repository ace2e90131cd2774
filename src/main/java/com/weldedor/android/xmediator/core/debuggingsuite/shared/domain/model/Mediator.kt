/*
 * Immutable mediator record: its own adapter status, its networks' statuses, and an optional
 * debugger.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

internal data class Mediator(
    val id: String,
    val name: String,
    val icon: MediatorIcon,
    val adapterStatus: AdapterStatus,
    val networks: List<AdapterStatus>,
    val debugger: MediatorDebugger?,
)
