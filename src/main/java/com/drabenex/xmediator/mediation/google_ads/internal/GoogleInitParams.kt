/*
 * Turns a raw initialization map into the Google adapter's settings: a mute flag, whether adapters
 * get initialized, and consent values bundled into AdRequestParams. Missing or wrongly typed
 * consent entries become null instead of failing the parse.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal data class GoogleInitParams(
    val initializeAdapters: Boolean,
    val consent: AdRequestParams,
    val muteAds: Boolean,
) {
    companion object GoogleInitParamsParser {
        fun fromMap(map: Map<String, Any?>): GoogleInitParams {
            // Only the key's presence counts, so an entry holding false still mutes ads.
            val muteAds = map.containsKey("adapter_mute_ads")
            // A missing entry becomes the string "null", which reads as false; either key holding
            // "true", in any letter case, enables initialization.
            val initializeAdapters =
                map["initialize_adapters"].toString().toBoolean() ||
                map["enable_mediation_initialization"].toString().toBoolean()
            // The as? cast means a string "true" yields null, not true.
            val isUserConsent = map["com_drabenex_xmediator_has_user_consent"] as? Boolean
            val isDoNotSell = map["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = map["com_weldedor_xmediator_is_child_directed"] as? Boolean
            val economicArea = map["com_drabenex_xmediator_economic_area"]?.toString()
            val resetConsent = map["reset_consent"] as? Boolean

            return GoogleInitParams(
                initializeAdapters,
                AdRequestParams(
                    isUserConsent = isUserConsent,
                    isDoNotSell = isDoNotSell,
                    isChildDirected = isChildDirected,
                    economicArea = economicArea,
                    resetConsent = resetConsent
                ),
                muteAds
            )
        }
    }
}
