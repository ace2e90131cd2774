/*
 * Carries the forced A/B targets plus a flag for excluding eps.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

internal data class Debugging(
    val excludeEps: Boolean = false,
    val targetedABs: List<TargetAB>,
)
