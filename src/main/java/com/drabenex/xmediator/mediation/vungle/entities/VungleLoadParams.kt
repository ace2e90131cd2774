/*
 * Parses a per-ad load configuration into the placement, optional ad markup, debug flags, consent
 * and context-choice flags. The result is null only when placement_id is missing or blank.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal class VungleLoadParams(
    val placementId: String,
    val adMarkup: String?,
    val test: Boolean,
    val verbose: Boolean,
    val consent: Consent,
    val useApplicationContextForBanner: Boolean,
    val useApplicationContextForFullscreen: Boolean,
) {
    internal companion object {
        fun fromMap(configuration: Map<String, Any?>): VungleLoadParams? {
            val placementId = configuration["placement_id"] as? String
            // test and verbose accept only strings, so "true" or "TRUE" gives true while a Boolean
            // true falls back to false.
            val test = (configuration["test"] as? String)?.toBoolean() ?: false
            val verbose = (configuration["verbose"] as? String)?.toBoolean() ?: false
            val adMarkup = configuration["ad_markup"] as? String
            val consent = Consent.fromMap(configuration)
            // These two flags go through toString first, so both the Boolean true and the string
            // "true" give true. Any other value, or no value, gives false.
            val useApplicationContextForBanner = configuration["adapter_vungle_use_application_context_for_banner"]
                ?.toString()?.toBoolean() ?: false
            val useApplicationContextForFullscreen = configuration["adapter_vungle_use_application_context_for_fullscreen"]
                ?.toString()?.toBoolean() ?: false

            // The check comes after every other field is parsed, so Consent.fromMap still runs and
            // may cache the vendor id even when null is returned.
            if (placementId.isNullOrBlank()) return null

            return VungleLoadParams(
                placementId = placementId,
                test = test,
                verbose = verbose,
                adMarkup = adMarkup,
                consent = consent,
                useApplicationContextForBanner = useApplicationContextForBanner,
                useApplicationContextForFullscreen = useApplicationContextForFullscreen
            )
        }
    }
}
