package com.drabenex.xmediator.core.utils.logging

/**
 * Inline value class, so categories pass as a bare marker string at runtime.
 */
@JvmInline
value class Category(val marker: String) {

    companion object {
        val Default = Category("DEFAULT")
        internal val Prebid = Category("PREBID")

        internal val Banner = Category("BANNER")
        internal val Interstitial = Category("INTERSTITIAL")
        internal val Rewarded = Category("REWARDED")
        internal val AppOpen = Category("APPOPEN")
        internal val Native = Category("NATIVE")
    }
}
