/*
 * Maps behavioral stats time-series reports into Gson-serialized configs that use short field
 * names. It produces one entry per tracking-id key, carrying session counts, times, per-ad-type
 * stats and purchases.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class WaterfallConfig(
    @SerializedName("tf_id") private val trackingId: Long,
    @SerializedName("sc") private val sampleCount: Int,
    @SerializedName("uat") private val userAdTimeout: Int,
    @SerializedName("utt") private val userTouchTimeout: Int,
    @SerializedName("by_type") private val adTypeEntries: Map<String, PrebidTypeStats>,
    @SerializedName("iap") private val inAppPurchases: List<ProductPriceDto>,
) {
    internal object WaterfallConfigMapper {
        /**
         * A null timeSeries or null reports gives null. Otherwise each report entry becomes one
         * WaterfallConfig, collected into a new ArrayList.
         */
        fun fromResponse(timeSeries: BehavioralStatsTimeSeries?): ArrayList<WaterfallConfig>? = timeSeries?.reports?.map {
            val trackingId: Long = it.key
            val stats = it.value.sessionReport
            WaterfallConfig(
                trackingId = trackingId,
                sampleCount = stats.sessionCount,
                userAdTimeout = (stats.activeTime / 1000).toInt(),
                userTouchTimeout = (stats.totalTime / 1000).toInt(),
                adTypeEntries = stats.adTypeStats.mapKeys { (adType, _) -> adType.value }.mapValues { (_, adType) ->
                    PrebidTypeStats(
                        impressions = adType.impressions,
                        cpm = adType.sumEcpm,
                        classId = adType.closes,
                        viewTime = adType.sumDuration,
                    )
                },
                inAppPurchases = it.value.purchasesReport.purchases.map { stats ->
                    val unconverted = stats.unconvertedCount
                    ProductPriceDto(
                        sku = stats.sku,
                        priceCents = stats.purchaseCount,
                        usdPrice = stats.totalAmount,
                        uncertainty = if (unconverted > 0) unconverted else null,
                    )
                },
            )
        }
            ?.let { ArrayList(it) }
    }
}
