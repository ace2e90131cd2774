package com.weldedor.android.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.ConsentAwarePrivacyInfo
import com.weldedor.android.xmediator.core.internal.XMediatorComponents

/** Utilities for reading user consent information. */
object ConsentUtils {
    /**
     * The store is read once, when this object is first touched, so every accessor below shares
     * the same instance.
     */
    private val consentStore: ConsentAwarePrivacyInfo = XMediatorComponents.consentStore

    @JvmStatic
    fun getGdprApplies(): Int = consentStore.getGdprApplies()
    @JvmStatic
    fun getTcString(): String? = consentStore.upstream.tcString()
    @JvmStatic
    fun getAcString(): String? = consentStore.upstream.acString()
    @JvmStatic
    fun getUsPrivacyString(): String? = consentStore.upstream.usPrivacyString()
    @JvmStatic
    fun hasTcConsent(vendorId: Int): Boolean? = consentStore.getHasUserConsent(vendorId)
    @JvmStatic
    fun hasAcConsent(vendorId: Int): Boolean? = consentStore.getHasLegitimateInterest(vendorId)
}
