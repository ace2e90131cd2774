package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * Builds consent from the consent store, adding CMP strings only when the CMP toggle is on.
 */
internal class DefaultConsentStateProvider(
        private val consentSource: ConsentStore,
        cmpStorage: DefaultCmpConsentStorage,
) : ConsentParser {

    private val cmpStorage: CmpConsentStorage = cmpStorage

    /**
     * Reads current values without loading. The toggle is checked on every call, so results follow
     * runtime changes.
     */
    override fun getSource(): CmpEnrichedConsent {
        return CmpEnrichedConsent(
                consent = consentSource.getConsent(),
                cmpConsent =
                        if (XMediatorToggles.isCMPConsentStringEnabled) {
                            CmpConsent(
                                    gdprApplies =
                                            cmpStorage.getGdprApplies().takeIf { it >= 0 },
                                    tcString = cmpStorage.getTcString(),
                                    usPrivacyString = cmpStorage.getUsPrivacyString(),
                                    acString = cmpStorage.getAcString(),
                                    gppString = cmpStorage.getGppString(),
                                    gppSid = cmpStorage.getGppSectionId(),
                            )
                        } else {
                            // With the toggle off, every CMP field is null, whatever is held in
                            // storage.
                            CmpConsent(
                                    gdprApplies = null,
                                    tcString = null,
                                    usPrivacyString = null,
                                    acString = null,
                                    gppString = null,
                                    gppSid = null,
                            )
                        },
                economicArea = consentSource.getValue(),
                result = consentSource.getState(),
        )
    }

    /**
     * Differs from getSource only in calling loadConsent. The CMP fields, economic area and state
     * are still read synchronously, after the consent load.
     */
    override suspend fun load(): CmpEnrichedConsent {
        return CmpEnrichedConsent(
                consent = consentSource.loadConsent(),
                cmpConsent =
                        if (XMediatorToggles.isCMPConsentStringEnabled) {
                            CmpConsent(
                                    gdprApplies =
                                            cmpStorage.getGdprApplies().takeIf { it >= 0 },
                                    tcString = cmpStorage.getTcString(),
                                    usPrivacyString = cmpStorage.getUsPrivacyString(),
                                    acString = cmpStorage.getAcString(),
                                    gppString = cmpStorage.getGppString(),
                                    gppSid = cmpStorage.getGppSectionId(),
                            )
                        } else {
                            CmpConsent(
                                    gdprApplies = null,
                                    tcString = null,
                                    usPrivacyString = null,
                                    acString = null,
                                    gppString = null,
                                    gppSid = null,
                            )
                        },
                economicArea = consentSource.getValue(),
                result = consentSource.getState(),
        )
    }
}
