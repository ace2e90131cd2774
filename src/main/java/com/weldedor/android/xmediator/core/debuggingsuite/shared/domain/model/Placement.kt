/*
 * Placement id and name pair, equal when both fields are equal.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

data class Placement(
    val id: String,
    val name: String,
)
