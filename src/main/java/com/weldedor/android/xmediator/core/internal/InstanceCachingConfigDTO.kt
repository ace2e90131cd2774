/*
 * Gson fills the private nullable fields from short JSON keys and leaves null for any key that is
 * absent. toInstanceCachingConfig then turns them into the domain InstanceCachingConfig, with one
 * RetryCounter per ad format.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class InstanceCachingConfigDTO(
    @SerializedName("cre")
    private var cacheReportConfig: CacheReportConfigDTO? = null,

    @SerializedName("ban")
    private var banner: InstanceCachingServiceConfigDto? = null,

    @SerializedName("ban_m")
    private var bannerMrec: InstanceCachingServiceConfigDto? = null,

    @SerializedName("itt")
    private var interstitial: InstanceCachingServiceConfigDto? = null,

    @SerializedName("rew")
    private var rewarded: InstanceCachingServiceConfigDto? = null,

    @SerializedName("apo")
    private var appOpen: InstanceCachingServiceConfigDto? = null,

    @SerializedName("nat_c")
    private var nativeCompact: InstanceCachingServiceConfigDto? = null,

    @SerializedName("nat_s")
    private var nativeStandard: InstanceCachingServiceConfigDto? = null,
) {

    fun toInstanceCachingConfig(): InstanceCachingConfig {
        // Only formats with a non-null entry get a key, so an absent JSON key yields no map entry
        // rather than a default. toMap copies the built map before it is returned.
        val services = buildMap<AdFormat, RetryCounter> {
            banner?.let { config ->
                put(AdFormat.bannerPhone, config.toConfig())
                // The one "ban" entry feeds both banner sizes, and toConfig is called separately
                // for the phone key and the tablet key.
                put(AdFormat.bannerTablet, config.toConfig())
            }
            bannerMrec?.let { config ->
                put(AdFormat.bannerMrec, config.toConfig())
            }
            interstitial?.let { config ->
                put(AdFormat.interstitial, config.toConfig())
            }
            rewarded?.let { config ->
                put(AdFormat.rewarded, config.toConfig())
            }
            appOpen?.let { config ->
                put(AdFormat.appOpen, config.toConfig())
            }
            nativeStandard?.let { config ->
                put(AdFormat.nativeStandard, config.toConfig())
            }
            nativeCompact?.let { config ->
                put(AdFormat.nativeCompact, config.toConfig())
            }
        }.toMap()

        // A null report config stays null rather than being given a default.
        return InstanceCachingConfig(
            cacheReportConfig = cacheReportConfig?.toDomain(),
            configurations = services
        )
    }

}
