/*
 * Snapshot of consent signals and details, where a null field means the value is absent.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.weldedor.android.xmediator.core.internal.CMPAutomationResult

data class Consent(
    val gdprApplies: Int?,
    val tcString: String?,
    val acString: String?,
    val usPrivacyString: String?,
    val gppString: String?,
    val gppSectionId: String?,
    val consentInformation: ConsentInformation,
    val cmpAutomationResult: CMPAutomationResult?
) {
    companion object {
        /**
         * Every field is null, including all three ConsentInformation arguments, so callers get an
         * empty instance rather than a null Consent.
         */
        fun notAvailable() = Consent(
            gdprApplies = null,
            tcString = null,
            acString = null,
            usPrivacyString = null,
            gppString = null,
            gppSectionId = null,
            consentInformation = ConsentInformation(null, null, null),
            cmpAutomationResult = null
        )
    }
}
