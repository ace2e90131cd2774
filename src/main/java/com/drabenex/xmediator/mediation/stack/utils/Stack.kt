/*
 * Maps the mediator's consent configuration onto BidMachine's global privacy settings.
 * submitConsent copies the configuration into a Consent value, and applyConsent pushes each
 * non-null field to the SDK, leaving settings for null fields untouched.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.mediation.stack.entities.Consent

import io.bidmachine.BidMachine

internal object Stack {

    fun submitConsent(consentConfiguration: ConsentConfiguration) {
        applyConsent(
            Consent(
                hasUserConsent = consentConfiguration.hasUserConsent,
                doNotSell = consentConfiguration.doNotSell,
                isChildDirected = consentConfiguration.isChildDirected,
                economicArea = consentConfiguration.economicArea?.value,
            )
        )
    }

    fun applyConsent(consent: Consent) {
        consent.hasUserConsent?.let { hasUserConsent ->
            consent.economicArea?.let { economicArea -> BidMachine.setSubjectToGDPR(economicArea == "eea") }
            BidMachine.setConsentConfig(hasUserConsent, null)
        }
        consent.doNotSell?.let { doNotSell -> BidMachine.setUSPrivacyString(if (doNotSell) "1-Y-" else "1-N-") }
        consent.isChildDirected?.let { isChildDirected -> BidMachine.setCoppa(isChildDirected) }
    }
}
