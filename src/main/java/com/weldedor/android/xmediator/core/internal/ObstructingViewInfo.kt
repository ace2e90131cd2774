/*
 * Holds three optional strings that describe a view, with value equality: two instances are equal
 * when all three fields match, and two nulls count as a match.
 */
package com.weldedor.android.xmediator.core.internal

internal class ObstructingViewInfo {
    var className: String? = null
    var parentClassName: String? = null
    var contentDescription: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ObstructingViewInfo) return false

        if (className != other.className) return false
        if (parentClassName != other.parentClassName) return false
        if (contentDescription != other.contentDescription) return false

        return true
    }

    /**
     * Folds the fields by 31 in the same order that equals compares them, and a null adds 0. If
     * all three fields are null, the hash is 0.
     */
    override fun hashCode(): Int {
        var result = className?.hashCode() ?: 0
        result = 31 * result + (parentClassName?.hashCode() ?: 0)
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ObstructingViewInfo(className=$className, " +
            "parentClassname=$parentClassName, contentDescription=$contentDescription)"
    }
}
