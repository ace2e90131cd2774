/*
 * Parses one instance's param map into the immutable settings every Google adapter reads, through
 * fromMap. Only ad_unit_id is required. Every flag reads as false unless it is present and
 * textually true, and numeric fields accept any value whose text parses. Consent comes from
 * GoogleInitParams reading the same map. The targeting property holds the same map as
 * customTargeting.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * One ad instance's settings, parsed from the waterfall instance's params: its ad unit, how the
 * request is built (agent, consent, AdMob custom values, targeting, a fixed ad string or the
 * address it is fetched from) and how the adapter reports (bidding loads report their eCPM).
 */
class AdConfig(
    @JvmField val adUnitId: String,
    @JvmField val testMode: Boolean,
    @JvmField val bidding: Boolean,
    @JvmField val useActivity: Boolean,
    @JvmField val requestAgent: String,
    @JvmField val trackingSettings: AdRequestParams,
    @JvmField val placementRequestId: String?,
    @JvmField val adMobCustomValues: Map<String, String>?,
    @JvmField val customTargeting: Map<String, Any>?,
    @JvmField val realtime: Boolean,
    @JvmField val uuid: String?,
    @JvmField val adString: String?,
    /** Impressions are reported with the paid event (its value attached) instead of on the SDK's impression. */
    @JvmField val impressionData: Boolean,
    /** Native: the AdChoices corner (0 top right, 1 top left, 2 bottom right, 3 bottom left), the media aspect (0-4), and how long a loaded ad lasts, in ms. */
    @JvmField val adChoicesPlacement: Int?,
    @JvmField val mediaAspectType: Int?,
    @JvmField val expirationTime: Long?,
    /** Banner: the ad view keeps focus from its children (Ad Manager). */
    @JvmField val blockDescendantsFocusability: Boolean = false,
) {
    /** The targeting a failed load names in its log line. */
    @JvmField val targeting: Map<String, Any>? = customTargeting

    /**
     * The keys read are ad_unit_id, test, bidding, use_activity, mediation_name (default
     * "XMediator"), placement_req_id, admob_custom_keyvals, custom_targeting, realtime, uuid,
     * ad_string, report_impression_on_paid_event, ad_choices_placement, media_aspect_ratio,
     * expiration_time_seconds and block_descendants_focusability. A value read with as? counts as
     * absent when its type differs.
     */
    companion object {
        /** A missing ad unit makes the instance unusable: InvalidConfiguration. */
        @JvmStatic
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, AdConfig> {
            // A non-String ad_unit_id, such as the number 123, fails just like a missing one.
            val adUnitId = params["ad_unit_id"] as? String ?: return AdapterLoadError.InvalidConfiguration.error()
            // Boolean or String values both work: true, "true" or "TRUE" give true, while "yes",
            // "1", null or a missing key give false.
            fun flag(key: String) = params[key]?.toString().toBoolean()
            // Only the Map type of custom_targeting is checked at runtime. In admob_custom_keyvals
            // every key and value becomes text, so a null value becomes "null".
            // expiration_time_seconds "30" becomes 30000 ms, and text that does not parse gives
            // null.
            @Suppress("UNCHECKED_CAST")
            return AdConfig(
                adUnitId = adUnitId,
                testMode = flag("test"),
                bidding = flag("bidding"),
                useActivity = flag("use_activity"),
                requestAgent = params["mediation_name"] as? String ?: "XMediator",
                trackingSettings = GoogleInitParams.fromMap(params).consent,
                placementRequestId = params["placement_req_id"] as? String,
                adMobCustomValues = (params["admob_custom_keyvals"] as? Map<*, *>)
                    ?.entries?.associate { it.key.toString() to it.value.toString() },
                customTargeting = params["custom_targeting"] as? Map<String, Any>,
                realtime = flag("realtime"),
                uuid = params["uuid"] as? String,
                adString = params["ad_string"] as? String,
                impressionData = flag("report_impression_on_paid_event"),
                adChoicesPlacement = params["ad_choices_placement"]?.toString()?.toIntOrNull(),
                mediaAspectType = params["media_aspect_ratio"]?.toString()?.toIntOrNull(),
                expirationTime = params["expiration_time_seconds"]?.toString()?.toLongOrNull()?.times(1000L),
                blockDescendantsFocusability = flag("block_descendants_focusability"),
            ).success()
        }
    }
}
