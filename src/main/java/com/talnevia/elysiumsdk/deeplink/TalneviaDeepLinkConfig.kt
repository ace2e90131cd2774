package com.talnevia.elysiumsdk.deeplink

/**
 * Configuration that drives how generic deep links are interpreted.
 */
data class TalneviaDeepLinkConfig(
    /** This app's own URL scheme. Required. */
    val ownScheme: String,

    /**
     * Hosts that mean "open a paywall", matched case-insensitively by isPaywall.
     */
    val paywallHosts: Set<String> = DEFAULT_PAYWALL_HOSTS,

    /**
     * Hosts that denote a section, matched case-insensitively by isSectionHost.
     */
    val sectionHosts: Set<String> = DEFAULT_SECTION_HOSTS,

    /** Parameter key that carries a promo code. */
    val promoCodeKey: String = "promo_code",

    /** Preferences name used for promo codes. */
    val promoPreferencesName: String = DEFAULT_PROMO_PREFS,
) {
    /**
     * Normalized once at construction; surrounding whitespace and case in ownScheme are dropped,
     * so " MyApp " becomes "myapp".
     */
    val scheme: String = ownScheme.trim().lowercase()
    /**
     * Lowercased copies make lookups case-insensitive, so "Premium" matches the default "premium".
     */
    private val paywall: Set<String> = paywallHosts.map { it.lowercase() }.toHashSet()
    private val section: Set<String> = sectionHosts.map { it.lowercase() }.toHashSet()

    /**
     * A null token never matches, because the sets hold only non-null strings.
     */
    fun isPaywall(token: String?): Boolean = token?.lowercase() in paywall
    fun isSectionHost(token: String?): Boolean = token?.lowercase() in section

    companion object {
        val DEFAULT_PAYWALL_HOSTS = setOf("paywall", "premium", "subscribe", "unlimited")
        val DEFAULT_SECTION_HOSTS = setOf("section", "sections")
        const val DEFAULT_PROMO_PREFS = "talnevia_deeplink_prefs"
    }
}
