/*
 * Holds one group's display data: its name, whether it is forced, its percent and mediator icons.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon

internal data class ABGroupUI(
    val name: String,
    val isForced: Boolean,
    val percent: Int,
    val mediatorsImages: List<MediatorIcon>
)
