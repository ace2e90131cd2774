/*
 * Enumerates adapter load failures, each with a numeric code and a name that toString returns;
 * only RequestFailed adds its fields to that text.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterLoadError(val code: Int, val message: String) {
    override fun toString(): String = message

    data class RequestFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val reason: String? = null
    ) : AdapterLoadError(1, "RequestFailed") {
        override fun toString(): String = "$message {adapterCode: $adapterCode, errorName: $errorName, reason: $reason}"
    }

    object InitTimeout : AdapterLoadError(2, "InitTimeout")
    object Initialization : AdapterLoadError(3, "Initialization")
    object InvalidConfiguration : AdapterLoadError(4, "InvalidConfiguration")
    object InvalidClassname : AdapterLoadError(5, "InvalidClassname")
    object ReInitialization : AdapterLoadError(6, "ReInitialization")
    object UnsupportedType : AdapterLoadError(7, "UnsupportedType")
    /**
     * Skipped and Blocked keep a reason, but toString prints only the name, so read reason
     * directly.
     */
    class Skipped(val reason: String) : AdapterLoadError(8, "Skipped")
    object Unexpected : AdapterLoadError(9, "Unexpected")
    class Blocked(val reason: String) : AdapterLoadError(10, "Blocked")
    /**
     * Shares code 2 with InitTimeout, so compare the object or message rather than the code to
     * tell them apart.
     */
    object Timeout : AdapterLoadError(2, "Timeout")
}
