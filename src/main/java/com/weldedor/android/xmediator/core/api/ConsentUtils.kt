package com.weldedor.android.xmediator.core.api

import android.content.Context
import android.content.SharedPreferences
import com.weldedor.android.xmediator.core.internal.AcConsent
import com.weldedor.android.xmediator.core.internal.XMediatorComponents

/**
 * Utilities for reading user consent information: the IAB TCF and US-privacy values a CMP stores
 * in the app's default shared preferences. Before the SDK is started there is nothing to read.
 */
object ConsentUtils {
    private val preferences: SharedPreferences?
        get() = XMediatorComponents.application?.let { it.getSharedPreferences("${it.packageName}_preferences", Context.MODE_PRIVATE) }

    /** 1 when GDPR applies, 0 when it does not, -1 when the CMP has not said. */
    @JvmStatic
    fun getGdprApplies(): Int = preferences?.getInt("IABTCF_gdprApplies", -1) ?: -1
    @JvmStatic
    fun getTcString(): String? = preferences?.getString("IABTCF_TCString", null)
    @JvmStatic
    fun getAcString(): String? = preferences?.getString("IABTCF_AddtlConsent", null)
    @JvmStatic
    fun getUsPrivacyString(): String? = preferences?.getString("IABUSPrivacy_String", null)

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
