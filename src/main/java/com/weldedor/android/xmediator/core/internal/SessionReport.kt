/*
 * Gson payload for one past session plus a mapper that builds these reports from behavioral stats.
 * The mapper reads each entry's session report for times and per-type ad stats, and its purchases
 * report for in-app purchases. WaterfallRequestDTO carries the resulting list under "lss".
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class SessionReport(
    @SerializedName("tf_id") private val tfId: String,
    @SerializedName("uat") private val userAdTime: Int,
    @SerializedName("utt") private val userTimeTotal: Int,
    @SerializedName("by_type") private val byType: Map<String, PrebidTypeStats>,
    @SerializedName("iap") private val inAppPurchases: List<ProductPriceDto>
) {
    object SessionReportMapper {
        fun toSessionReports(stats: LinkedHashMap<String, BehavioralStatsReport>?): ArrayList<SessionReport>? {
            // Null input gives null; otherwise entries keep the LinkedHashMap's insertion order,
            // and each map key becomes tfId.
            return stats?.map { (tf, event) ->
                val activeTime = event.sessionReport.activeTime / 1_000L
                val totalTime = event.sessionReport.totalTime / 1_000L
                // If two keys share the same value, mapKeys keeps the later entry.
                val adRequestTypeStats = event.sessionReport.adTypeStats.mapKeys { (key, _) -> key.value }
                    .mapValues { (_, value) ->
                        PrebidTypeStats(
                            impressions = value.impressions,
                            cpm = value.sumEcpm,
                            classId = value.closes,
                            viewTime = value.sumDuration
                        )
                    }
                // uncertainty stays null unless unconvertedCount is above zero, so a count of 0
                // gives null.
                val iapList = event.purchasesReport.purchases.map { entry ->
                    ProductPriceDto(
                        sku = entry.sku,
                        priceCents = entry.purchaseCount,
                        usdPrice = entry.totalAmount,
                        uncertainty = entry.unconvertedCount.takeIf { it > 0 }
                    )
                }
                // Converting the Long to Int keeps only the low 32 bits.
                SessionReport(tf, activeTime.toInt(), totalTime.toInt(), adRequestTypeStats, iapList)
            }?.let { ArrayList(it) }
        }
    }
}
