/*
 * Describes an A/B test, naming the user's group as a plain string.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

internal data class ABTest(
    val id: Int,
    val name: String,
    val userGroup: String,
    val groups: List<ABGroup>,
)
