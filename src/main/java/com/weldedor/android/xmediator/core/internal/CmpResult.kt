/*
 * Carries a consent automation outcome: a status with a fixed message and code, the provider's
 * name and version (nullable), and a nullable ads flag.
 */
package com.weldedor.android.xmediator.core.internal

data class CMPAutomationResult(
    val status: ConsentStatus,
    val cmpProviderName: String?,
    val cmpProviderVersion: String?,
    val canRequestAds: Boolean?
) {
    /**
     * Outcome of a consent gathering attempt, with a message and a tracking code.
     */
    sealed class ConsentStatus(val message: String, val code: Int) {
        /**
         * Codes do not follow declaration order: this status is 2, while GatheredStatus below is
         * 1.
         */
        object AlreadyGatheredStatus :
            ConsentStatus(
                "Consent already gathered on a previous session.",
                2
            )

        object GatheredStatus :
            ConsentStatus(
                "Consent gathered successfully.",
                1
            )

        /**
         * Failure has the highest code, 5, though it is declared before codes 3 and 4.
         */
        object FailedStatus :
            ConsentStatus(
                "Failed to gather user consent.",
                5
            )

        object InvalidClassnameStatus :
            ConsentStatus(
                "Invalid classname.",
                3
            )

        object UpdateFailedStatus :
            ConsentStatus(
                "Failed to update consent requirements.",
                4
            )
    }
}
