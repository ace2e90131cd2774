/*
 * Holds one A/B test's display data; only expanded is mutable, and hasForcedGroup checks whether
 * any group is forced.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

internal data class ABTestUI(
    val id: Int,
    val name: String,
    val userGroup: String,
    val defaultUserGroup: String,
    val groups: List<ABGroupUI>,
    var expanded: Boolean = false
) {
    fun hasForcedGroup() = groups.any { it.isForced }
}
