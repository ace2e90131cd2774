/*
 * Gson-serializable session scope whose only field, under key "ar", is an ad repository report.
 * The mapper builds that report from a SessionScope's per-format cache status map and keeps only
 * the ad count for each of six formats.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class SessionScopeDto(
    @SerializedName("ar")
    private val cache: AdRepositoryReportDto? = null
) {
    internal object SessionScopeDtoMapper {
        /**
         * Returns null for null input. It also returns null when none of the six formats has a
         * status entry, so an all-empty report is never produced. E.g. a map holding only the
         * interstitial key gives a report with interstitial set and the other five null.
         */
        fun fromResponse(sessionScope: SessionScope?): SessionScopeDto? = sessionScope?.let {
            // Keys are looked up by AdFormat.toString(); entries under any other key are ignored.
            it.adRepositoryReport.cacheStatus.let { nestedStatus ->
                AdRepositoryReportDto(
                    bannerPhone = nestedStatus[AdFormat.bannerPhone.toString()]?.let { statusReport ->
                        AdTypeStatusDto(adCount = statusReport.adCount)
                    },
                    bannerTablet = nestedStatus[AdFormat.bannerTablet.toString()]?.let { statusReport ->
                        AdTypeStatusDto(adCount = statusReport.adCount)
                    },
                    bannerMrec = nestedStatus[AdFormat.bannerMrec.toString()]?.let { statusReport ->
                        AdTypeStatusDto(adCount = statusReport.adCount)
                    },
                    interstitial = nestedStatus[AdFormat.interstitial.toString()]?.let { statusReport ->
                        AdTypeStatusDto(adCount = statusReport.adCount)
                    },
                    rewarded = nestedStatus[AdFormat.rewarded.toString()]?.let { statusReport ->
                        AdTypeStatusDto(adCount = statusReport.adCount)
                    },
                    appOpen = nestedStatus[AdFormat.appOpen.toString()]?.let { statusReport ->
                        AdTypeStatusDto(adCount = statusReport.adCount)
                    }
                ).takeIf { report ->
                    !(
                        report.appOpen == null &&
                            report.bannerPhone == null &&
                            report.bannerTablet == null &&
                            report.bannerMrec == null &&
                            report.interstitial == null &&
                            report.rewarded == null
                        )
                }
            }?.let { report -> SessionScopeDto(cache = report) }
        }
    }
}
