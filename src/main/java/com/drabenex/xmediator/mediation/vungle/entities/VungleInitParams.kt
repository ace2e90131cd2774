/*
 * Parses the SDK start-up configuration and returns null when app_id is missing or blank.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal class VungleInitParams(
    val appId: String,
    val test: Boolean,
    val verbose: Boolean,
    val consent: Consent,
) {
    internal companion object {
        fun fromMap(configuration: Map<String, Any?>?): VungleInitParams? {
            if (configuration == null) return null
            // Arguments run in written order, so Consent.fromMap, with its vendor id caching, runs
            // even when app_id then returns null. test and verbose must be strings: "TRUE" gives
            // true, while a Boolean true gives false.
            return VungleInitParams(
                consent = Consent.fromMap(configuration),
                appId = (configuration["app_id"] as? String)
                    ?.takeIf { it.isNotBlank() }
                    ?: return null,
                test = (configuration["test"] as? String)?.toBoolean()
                    ?: false,
                verbose = (configuration["verbose"] as? String)?.toBoolean()
                    ?: false,
            )
        }
    }
}
