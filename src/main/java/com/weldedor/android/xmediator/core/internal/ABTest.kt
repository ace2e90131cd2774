/*
 * Holds one A/B test assignment: its id, type, name and group.
 */
package com.weldedor.android.xmediator.core.internal

internal data class ABTest(
    val testId: Long,
    val type: String,
    val name: String,
    val group: String,
)
