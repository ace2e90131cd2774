/*
 * Mirrors the ad repository configuration as Gson reads it, using short JSON keys. There is one
 * nullable block per ad format, plus optional parallelism, cache report and generic settings.
 * toAdRepositoryConfig turns whatever was present into the domain AdRepositoryConfig. equals,
 * hashCode and toString compare and print all eleven fields by value.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * The no-argument constructor lets Gson build the object with every field null, so a key missing
 * from the JSON stays null.
 */
internal class AdRepositoryConfigDTO {
    @SerializedName("ban") private var banner: AdTypeConfigDTO? = null

    @SerializedName("ban_m") private var bannerMrec: AdTypeConfigDTO? = null

    @SerializedName("ban_a") private var bannerAdaptive: AdTypeConfigDTO? = null

    @SerializedName("itt") private var interstitial: AdTypeConfigDTO? = null

    @SerializedName("apo") private var appOpen: AdTypeConfigDTO? = null

    @SerializedName("rew") private var rewarded: AdTypeConfigDTO? = null

    @SerializedName("nat_c") private var nativeCompact: AdTypeConfigDTO? = null

    @SerializedName("nat_s") private var nativeStandard: AdTypeConfigDTO? = null

    /**
     * Nullable so that a missing key reaches AdRepositoryConfig as null instead of 0.
     */
    @SerializedName("parallelism") private var parallelism: Int? = null

    @SerializedName("cre") private var cacheReportConfig: CacheReportConfigDTO? = null

    @SerializedName("config") private var config: AdRepoGenericConfigDTO? = null

    fun toAdRepositoryConfig(): AdRepositoryConfig {
        // A null format block is skipped, and the list follows the order written below, not the
        // field order. For example, JSON with only "rew" and "itt" gives [interstitial, rewarded].
        val adTypesConfig =
            buildList {
                banner?.let { add(it.toAdTypeConfig(AdFormat.bannerPhone)) }
                appOpen?.let { add(it.toAdTypeConfig(AdFormat.appOpen)) }
                bannerMrec?.let { add(it.toAdTypeConfig(AdFormat.bannerMrec)) }
                bannerAdaptive?.let { add(it.toAdTypeConfig(AdFormat.bannerAdaptive)) }
                interstitial?.let { add(it.toAdTypeConfig(AdFormat.interstitial)) }
                rewarded?.let { add(it.toAdTypeConfig(AdFormat.rewarded)) }
                nativeCompact?.let { add(it.toAdTypeConfig(AdFormat.nativeCompact)) }
                nativeStandard?.let { add(it.toAdTypeConfig(AdFormat.nativeStandard)) }
            }

        // The cache report and generic config are converted only when present; otherwise null is
        // passed on.
        return AdRepositoryConfig(
            adTypesConfig,
            parallelism,
            cacheReportConfig?.toDomain(),
            config?.toConfig(),
        )
    }

    /**
     * The format blocks are compared with AdTypeConfigDTO.equals, so two DTOs built from identical
     * JSON compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRepositoryConfigDTO) return false
        return banner == other.banner &&
            bannerMrec == other.bannerMrec &&
            bannerAdaptive == other.bannerAdaptive &&
            interstitial == other.interstitial &&
            appOpen == other.appOpen &&
            rewarded == other.rewarded &&
            nativeCompact == other.nativeCompact &&
            nativeStandard == other.nativeStandard &&
            parallelism == other.parallelism &&
            cacheReportConfig == other.cacheReportConfig &&
            config == other.config
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so absent blocks still hash
        // without throwing.
        var result = banner.hashCode()
        result = 31 * result + bannerMrec.hashCode()
        result = 31 * result + bannerAdaptive.hashCode()
        result = 31 * result + interstitial.hashCode()
        result = 31 * result + appOpen.hashCode()
        result = 31 * result + rewarded.hashCode()
        result = 31 * result + nativeCompact.hashCode()
        result = 31 * result + nativeStandard.hashCode()
        result = 31 * result + parallelism.hashCode()
        result = 31 * result + cacheReportConfig.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String = "AdRepositoryConfigDTO(banner=$banner, bannerMrec=$bannerMrec, bannerAdaptive=$bannerAdaptive, interstitial=$interstitial, appOpen=$appOpen, rewarded=$rewarded, nativeCompact=$nativeCompact, nativeStandard=$nativeStandard, parallelism=$parallelism, cacheReportConfig=$cacheReportConfig, config=$config)"
}
