/*
 * Describes one group of an A/B test, with its percentage and mediator icons.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

internal data class ABGroup(
    val name: String,
    val percent: Int,
    val mediators: List<MediatorIcon>,
)
