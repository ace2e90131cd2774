/*
 * Describes show failures: ShowFailed has code 1 with optional adapter code and error name, and
 * Blocked has code 2 with a reason.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterShowError(val code: Int, val message: String) {
    data class ShowFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null
    ) : AdapterShowError(1, "ShowFailed") {
        override fun toString(): String = "ShowFailed(adapterCode=$adapterCode, errorName=$errorName)"
    }

    data class Blocked(val reason: String) : AdapterShowError(2, "Blocked") {
        override fun toString(): String = "Blocked(reason=$reason)"
    }
}
