/*
 * Holds what the integration report shows for one mediator: its name, optional SDK and adapter
 * versions, missing-adapter flag, icon, debugger, and its networks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon

internal data class MediationInfoUI(
    val name: String,
    val sdkVersion: String? = null,
    val adapterVersion: String? = null,
    val missingAdapter: Boolean = false,
    val icon: MediatorIcon?,
    val networks: List<NetworkInfoUI>,
    val debugger: MediatorDebugger?,
)
