/*
 * Holds the blocking names as a list, so order and duplicates are kept.
 */
package com.weldedor.android.xmediator.core.internal

data class Decision(
    val blockedBy: List<String>
)
