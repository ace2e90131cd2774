/*
 * Stores privacy and consent signals as an immutable, serializable value and merges two of them
 * field by field. Calling withOverlay on a base instance returns a new instance, or the base
 * itself when the overlay is null.
 */
package com.solrivia.mobile

import kotlinx.serialization.Serializable

/**
 * A null field means "not set", which is different from false.
 */
@Serializable
data class PrivacyParams @JvmOverloads constructor(
    val coppaEnabled: Boolean = false,
    val subjectToGdpr: Boolean? = null,
    val subjectToCoppa: Boolean? = null,
    val usPrivacyString: String? = null,
    val gppString: String? = null,
    val gppSid: List<Int>? = null,
    val userConsentString: String? = null,
    val subjectToLgpd: Boolean? = null,
) {
    // Non-null values from [top] win; COPPA stays enabled if either side enables it.
    fun withOverlay(top: PrivacyParams?): PrivacyParams = top?.let {
        // For example, with base subjectToGdpr=true, an overlay of null keeps true but an overlay
        // of false gives false, because ?: only falls back on null.
        PrivacyParams(
            coppaEnabled = it.coppaEnabled || coppaEnabled,
            subjectToGdpr = it.subjectToGdpr ?: subjectToGdpr,
            subjectToCoppa = it.subjectToCoppa ?: subjectToCoppa,
            usPrivacyString = it.usPrivacyString ?: usPrivacyString,
            gppString = it.gppString ?: gppString,
            gppSid = it.gppSid ?: gppSid,
            userConsentString = it.userConsentString ?: userConsentString,
            subjectToLgpd = it.subjectToLgpd ?: subjectToLgpd,
        )
    } ?: this
}
