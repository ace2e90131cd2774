package com.weldedor.android.xmediator.core.api

import android.content.SharedPreferences
import com.weldedor.android.xmediator.core.internal.AcConsent
import com.weldedor.android.xmediator.core.internal.XMediatorComponents

/**
 * Utilities for reading user consent information: the IAB TCF and US-privacy values a CMP stores
 * in the app's default shared preferences. Before the SDK is started there is nothing to read.
 */
object ConsentUtils {
    /** The SDK's reader of these values, once the SDK is started. */
    private val reader get() = XMediatorComponents.application?.let { XMediatorComponents.consentPreferencesReader }

    private val preferences: SharedPreferences? get() = reader?.preferences?.value

    /** 1 when GDPR applies, 0 when it does not, -1 when the CMP has not said. */
    @JvmStatic
    fun getGdprApplies(): Int = reader?.gdprApplies?.get() ?: -1
    @JvmStatic
    fun getTcString(): String? = reader?.tcString?.get()
    @JvmStatic
    fun getAcString(): String? = reader?.acString?.get()
    @JvmStatic
    fun getUsPrivacyString(): String? = reader?.usPrivacyString?.get()

    /** The TCF vendor's consent bit (position vendorId of IABTCF_VendorConsents), or null when unknown. */
    @JvmStatic
    fun hasTcConsent(vendorId: Int): Boolean? =
        preferences?.getString("IABTCF_VendorConsents", null)?.getOrNull(vendorId - 1)?.let { it == '1' }

    /**
     * Whether the Google additional-consent vendor is among the consented ids of the AC string
     * ("2~id.id.id~...", versions 1 and 2), or null when there is no AC string.
     */
    @JvmStatic
    fun hasAcConsent(vendorId: Int): Boolean? =
        getAcString()?.let { acString -> AcConsent().apply { setTag(acString) }.getFlag(vendorId) ?: false }
}
