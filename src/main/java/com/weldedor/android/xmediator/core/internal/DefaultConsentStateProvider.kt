/*
 * Builds a CMPEnrichedConsent that merges consent from ConsentStore with CMP strings read from
 * storage. getSource uses the store's current consent property, while load awaits
 * consentSource.loadConsent(); apart from that, both build the same fields. The CMP strings are
 * read only when XMediatorToggles.isCMPConsentStringEnabled is on, and otherwise an all-null
 * CMPConsent is returned. Economic area and automation result come from the store's value and
 * state in both paths.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class DefaultConsentStateProvider(
        private val consentSource: ConsentStore,
        cmpStorage: DeviceIdentityProvider,
) : EnrichedConsentProvider {

    /**
     * The CMP getters below are called through this CmpConsentStorage-typed field, not through the
     * constructor parameter.
     */
    private val cmpStorage: CmpConsentStorage = cmpStorage

    fun getSource(): CMPEnrichedConsent {
        // Named arguments are evaluated in the order written, so consent is read first, then the
        // CMP strings, then value and state.
        return CMPEnrichedConsent(
                consentInformation = consentSource.consent,
                cmpConsent =
                        if (XMediatorToggles.isCMPConsentStringEnabled) {
                            // gdprApplies keeps only non-negative values, so a stored -1 becomes
                            // null while 0 or 1 pass through.
                            CMPConsent(
                                    gdprApplies =
                                            cmpStorage.getGdprApplies().takeIf { it >= 0 },
                                    tcString = cmpStorage.getTcString(),
                                    usPrivacyString = cmpStorage.getUsPrivacyString(),
                                    acString = cmpStorage.getAcString(),
                                    gppString = cmpStorage.getGppString(),
                                    gppSectionId = cmpStorage.getGppSectionId(),
                            )
                        } else {
                            // With the toggle off no storage getter is called, so every CMP field
                            // is null.
                            CMPConsent(
                                    gdprApplies = null,
                                    tcString = null,
                                    usPrivacyString = null,
                                    acString = null,
                                    gppString = null,
                                    gppSectionId = null,
                            )
                        },
                economicArea = consentSource.value?.let { EconomicArea(it) },
                cmpAutomationResult = consentSource.state,
        )
    }

    /**
     * Same assembly as getSource, except consentInformation comes from the suspending loadConsent,
     * and value and state are read from the store after it returns.
     */
    override suspend fun load(): CMPEnrichedConsent {
        return CMPEnrichedConsent(
                consentInformation = consentSource.loadConsent(),
                cmpConsent =
                        if (XMediatorToggles.isCMPConsentStringEnabled) {
                            // Same gdprApplies filter as getSource: negative values become null.
                            CMPConsent(
                                    gdprApplies =
                                            cmpStorage.getGdprApplies().takeIf { it >= 0 },
                                    tcString = cmpStorage.getTcString(),
                                    usPrivacyString = cmpStorage.getUsPrivacyString(),
                                    acString = cmpStorage.getAcString(),
                                    gppString = cmpStorage.getGppString(),
                                    gppSectionId = cmpStorage.getGppSectionId(),
                            )
                        } else {
                            // Toggle off: all CMP fields are null, just as in getSource.
                            CMPConsent(
                                    gdprApplies = null,
                                    tcString = null,
                                    usPrivacyString = null,
                                    acString = null,
                                    gppString = null,
                                    gppSectionId = null,
                            )
                        },
                economicArea = consentSource.value?.let { EconomicArea(it) },
                cmpAutomationResult = consentSource.state,
        )
    }
}
