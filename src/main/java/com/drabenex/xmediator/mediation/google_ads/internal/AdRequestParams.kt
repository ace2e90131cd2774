/*
 * Each @JvmField copies one constructor value under the name the request code reads and exposes it
 * to Java as a plain field. Equality and copy cover only the five constructor values.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

/**
 * The consent flags a request carries (null: not known). They are read as the request extras
 * name them: personalised ads follow the user's consent, restricted data processing follows
 * do-not-sell, and a consent reset clears the stored gad_rdp preference.
 */
data class AdRequestParams(
    val isUserConsent: Boolean?,
    val isDoNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
    val resetConsent: Boolean?,
) {
    /**
     * Null passes through, so an unknown consent stays null rather than false.
     */
    @JvmField val personalizedAds: Boolean? = isUserConsent
    @JvmField val restrictedDataProcessing: Boolean? = isDoNotSell
    @JvmField val clearRdp: Boolean? = resetConsent
    @JvmField val childDirected: Boolean? = isChildDirected
}
