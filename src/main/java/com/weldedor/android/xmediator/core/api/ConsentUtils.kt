package com.weldedor.android.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.AcConsent
import com.weldedor.android.xmediator.core.internal.ConsentAwarePrivacyInfo
import com.weldedor.android.xmediator.core.internal.XMediatorComponents

/** Utilities for reading user consent information. */
object ConsentUtils {
    /**
     * The SDK's store, once the SDK is started: before that there is nothing to read (the adapters
     * may ask earlier), so it is looked up on each call rather than once.
     */
    private val consentStore: ConsentAwarePrivacyInfo? get() = XMediatorComponents.application?.let { XMediatorComponents.consentStore }

    @JvmStatic
    fun getGdprApplies(): Int = consentStore?.getGdprApplies() ?: -1
    @JvmStatic
    fun getTcString(): String? = consentStore?.upstream?.tcString
    @JvmStatic
    fun getAcString(): String? = consentStore?.upstream?.acString
    @JvmStatic
    fun getUsPrivacyString(): String? = consentStore?.upstream?.usPrivacyString
    @JvmStatic
    fun hasTcConsent(vendorId: Int): Boolean? = consentStore?.getHasUserConsent(vendorId)

    /**
     * Whether the Google additional-consent vendor is among the consented ids of the AC string
     * ("2~id.id.id~...", versions 1 and 2), or null when there is no AC string. Each string is read
     * afresh: the store's AC holder keeps the ids of an earlier string when a later one has none.
     */
    @JvmStatic
    fun hasAcConsent(vendorId: Int): Boolean? =
        getAcString()?.let { acString -> AcConsent().apply { setTag(acString) }.getFlag(vendorId) ?: false }
}
