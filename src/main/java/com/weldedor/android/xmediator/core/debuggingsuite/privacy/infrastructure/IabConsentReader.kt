/*
 * Keeps only the SharedPreferences handle and parses the stored strings on every call, so a CMP's
 * update is seen on the next read. The two per-vendor checks return null rather than false when
 * there is nothing to decide from.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.infrastructure

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Reads the consent a CMP stored under the IAB keys (TCF, Google Additional Consent, US Privacy,
 * GPP) in the app's default shared preferences. Every value is read again on each call; a value
 * that is not stored reads as null (gdprApplies as -1).
 */
internal class IabConsentReader(context: Context) {

    /**
     * PreferenceManager in android.preference is deprecated, and the annotation only silences that
     * warning.
     */
    @Suppress("DEPRECATION")
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Tries getInt first. If the value is stored as a string, getInt throws ClassCastException and
     * the string is parsed instead, so "1" gives 1 and "yes" gives -1.
     */
    fun gdprApplies(): Int =
        runCatching { preferences.getInt(GDPR_APPLIES, -1) }
            .getOrElse { preferences.getString(GDPR_APPLIES, null)?.toIntOrNull() ?: -1 }

    fun tcString(): String? = preferences.getString(TC_STRING, null)

    fun acString(): String? = preferences.getString(AC_STRING, null)

    fun usPrivacyString(): String? = preferences.getString(US_PRIVACY, null)

    fun gppString(): String? = preferences.getString(GPP_STRING, null)

    /**
     * Returned as stored, with no parsing into section numbers.
     */
    fun gppSectionId(): String? = preferences.getString(GPP_SECTION_ID, null)

    /**
     * The vendor's bit in the TCF vendor consents (one character per vendor id, from 1); null when
     * no vendor consents are stored or the id lies beyond them.
     */
    fun tcfConsent(vendorId: Int): Boolean? =
        preferences.getString(VENDOR_CONSENTS, null)?.getOrNull(vendorId - 1)?.let { it == '1' }

    /**
     * Whether the vendor is among the consented ids of the Additional Consent string
     * ("version~id.id.id", further sections after another "~"); null when there is none.
     */
    fun acConsent(vendorId: Int): Boolean? =
        acString()?.split("~")?.getOrNull(1)?.split(".")?.contains(vendorId.toString())

    /**
     * These are the key names the IAB standards use in shared preferences; changing a string would
     * read a different key.
     */
    private companion object {
        const val GDPR_APPLIES = "IABTCF_gdprApplies"
        const val TC_STRING = "IABTCF_TCString"
        const val VENDOR_CONSENTS = "IABTCF_VendorConsents"
        const val AC_STRING = "IABTCF_AddtlConsent"
        const val US_PRIVACY = "IABUSPrivacy_String"
        const val GPP_STRING = "IABGPP_HDR_GppString"
        const val GPP_SECTION_ID = "IABGPP_GppSID"
    }
}
