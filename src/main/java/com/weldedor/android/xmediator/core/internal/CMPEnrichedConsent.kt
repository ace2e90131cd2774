/*
 * Bundles the consent information with its CMP consent. The economic area and the CMP automation
 * result may be null.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.consent.EconomicArea

data class CMPEnrichedConsent(
    val consentInformation: ConsentInformation,
    val cmpConsent: CMPConsent,
    val economicArea: EconomicArea?,
    val cmpAutomationResult: CMPAutomationResult?
)
