package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.consent.EconomicArea

/**
 * The consent the SDK passes on: what the app set (or the CMP found), with the economic area the
 * backend placed the user in.
 */
internal data class CmpEnrichedConsent(
    val consentInformation: ConsentInformation,
    @get:JvmName("getEconomicArea") val economicArea: EconomicArea?,
)
