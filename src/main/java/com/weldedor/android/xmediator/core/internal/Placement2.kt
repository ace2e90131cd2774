/*
 * A placement identified by id alone: equality and hashing ignore limited and focused, so equal
 * ids mean equal placements.
 */
package com.weldedor.android.xmediator.core.internal

class Placement2(
    val id: String,
    val limited: Boolean,
    val focused: Boolean
) {
    override fun equals(other: Any?): Boolean {
        return id == (other as? Placement2)?.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Placement(id=$id, sl=$limited, foc=$focused)"
    }
}
