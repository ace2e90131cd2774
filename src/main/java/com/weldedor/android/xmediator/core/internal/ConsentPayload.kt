/*
 * Carries a user's privacy consent state in a form Gson serializes under snake_case keys. The
 * companion factory reads a CMPEnrichedConsent: it takes the consent, do-not-sell and
 * child-directed values from consentInformation, and the TCF, US privacy, additional consent and
 * GPP values from cmpConsent. Every field is nullable and defaults to null.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class ConsentPayload(
    hasUserConsent: Boolean? = null,
    doNotSell: Boolean? = null,
    gdprApplies: Int? = null,
    consentString: String? = null,
    usPrivacyString: String? = null,
    isChildDirected: Boolean? = null,
    additionalConsentString: String? = null,
    gppString: String? = null,
    gppSectionId: String? = null,
) {
    /**
     * The fields are private and have no getters, so their SerializedName keys decide how they
     * appear in the JSON.
     */
    @SerializedName("has_user_consent")
    private val hasUserConsent: Boolean?

    @SerializedName("do_not_sell")
    private val doNotSell: Boolean?

    @SerializedName("gdpr_applies")
    private val gdprApplies: Int?

    @SerializedName("consent_string")
    private val consentString: String?

    @SerializedName("us_privacy_string")
    private val usPrivacyString: String?

    @SerializedName("is_child_directed")
    private val isChildDirected: Boolean?

    @SerializedName("additional_consent_string")
    private val additionalConsentString: String?

    @SerializedName("gpp_string")
    private val gppString: String?

    @SerializedName("gpp_section_id")
    private val gppSectionId: String?

    init {
        // The init block copies each constructor argument into the property of the same name.
        this.hasUserConsent = hasUserConsent
        this.doNotSell = doNotSell
        this.gdprApplies = gdprApplies
        this.consentString = consentString
        this.usPrivacyString = usPrivacyString
        this.isChildDirected = isChildDirected
        this.additionalConsentString = additionalConsentString
        this.gppString = gppString
        this.gppSectionId = gppSectionId
    }

    companion object ConsentPayloadFactory {
        /**
         * tcString is sent as consent_string and acString as additional_consent_string; the other
         * names carry over directly.
         */
        fun create(consent: CMPEnrichedConsent): ConsentPayload {
            return ConsentPayload(
                hasUserConsent = consent.consentInformation.hasUserConsent,
                doNotSell = consent.consentInformation.doNotSell,
                gdprApplies = consent.cmpConsent.gdprApplies,
                consentString = consent.cmpConsent.tcString,
                usPrivacyString = consent.cmpConsent.usPrivacyString,
                isChildDirected = consent.consentInformation.isChildDirected,
                additionalConsentString = consent.cmpConsent.acString,
                gppString = consent.cmpConsent.gppString,
                gppSectionId = consent.cmpConsent.gppSectionId,
            )
        }
    }
}
