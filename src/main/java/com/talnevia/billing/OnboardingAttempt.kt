package com.talnevia.billing

/**
 * Intento de onboarding en que se vio la paywall, con su valor para analytics.
 */
enum class OnboardingAttempt(val value: String) {
    /**
     * These values are sent to analytics, so changing them breaks reporting.
     */
    FIRST("first"),
    REPEAT("repeat"),
    SKIPPED("skipped"),
}
