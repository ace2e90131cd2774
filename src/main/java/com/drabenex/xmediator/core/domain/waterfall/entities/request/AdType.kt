/*
 * Each ad format carries its backend value and its display name. fromValue and parse turn a
 * backend string back into a constant.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request

/**
 * The ad formats of the SDK. value is the name the backend uses, longName the one logs show.
 */
enum class AdType(val value: String, val longName: String) {
    BANNER("banner", "Banner"),
    INTERSTITIAL("interstitial", "Interstitial"),
    REWARDED("rewarded", "Rewarded"),
    APP_OPEN("app_open", "App Open"),
    NATIVE("native", "Native");

    companion object {
        /** The type with this backend value; throws for an unknown one. */
        fun fromValue(value: String): AdType =
            parse(value) ?: throw IllegalArgumentException("Unknown AdType: $value")

        /** The type with this backend value (any case), or null. */
        fun parse(value: String?): AdType? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
