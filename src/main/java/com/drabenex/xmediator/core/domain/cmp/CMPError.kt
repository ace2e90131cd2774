/*
 * Models the failures a consent-management provider can report, one subclass per operation, each
 * carrying a readable reason and an optional provider-specific numeric code.
 */
package com.drabenex.xmediator.core.domain.cmp

sealed class CMPError(val cmpCode: Int?, val reason: String) {

    class ShowPrivacyFormFailed(
        cmpCode: Int? = null,
        reason: String
    ) : CMPError(cmpCode, reason)

    class ConsentGatheringFailed(
        cmpCode: Int? = null,
        reason: String
    ) : CMPError(cmpCode, reason)

    class RequirementsUpdateFailed(
        cmpCode: Int? = null,
        reason: String
    ) : CMPError(cmpCode, reason)
}
