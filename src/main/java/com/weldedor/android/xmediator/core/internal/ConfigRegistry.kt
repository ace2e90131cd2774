/*
 * Maps an ad format to the named store holding its saved configuration, provided a pending
 * waterfall configuration exists for that format. Each format and size pairs with one lazily
 * created NamedOrderedStore in the companion object, so every ConfigRegistry instance uses the
 * same stores. The result wraps that store with the shared segment tracker and the configuration's
 * count.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native

class ConfigRegistry(dependencies: ConfigDependencies) {
    internal companion object {
        /**
         * Created on first access, so formats that are never resolved never build a store.
         */
        val interstitialConfig by lazy { NamedOrderedStore("Interstitial_Config") }
        val rewardedConfig by lazy { NamedOrderedStore("Rewarded_Config") }
        val appOpenConfig by lazy { NamedOrderedStore("AppOpen_Config") }
        val bannerPhoneConfig by lazy { NamedOrderedStore("BannerPhone_Config") }
        val bannerTabletConfig by lazy { NamedOrderedStore("BannerTablet_Config") }
        val bannerMrecConfig by lazy { NamedOrderedStore("BannerMrec_Config") }
        val bannerAdaptiveConfig by lazy { NamedOrderedStore("BannerAdaptive_Config") }
        val nativeCompactConfig by lazy { NamedOrderedStore("Native_Compact_Config") }
        val nativeStandardConfig by lazy { NamedOrderedStore("Native_Standard_Config") }
    }

    internal fun resolveSource(adFormat: AdFormat): ConfigSource {
        // No pending state or no entry for this format falls back to the default source without
        // touching any store.
        val configuration = WaterfallConfigRegistry.pendingState?.configurations?.get(adFormat)
            ?: return AdErrorCode.defaultConfigSource
        val configStore = when (adFormat) {
            is AdFormat.FullscreenFormat -> when (adFormat.type) {
                AdFormat.FullscreenType.Interstitial -> interstitialConfig
                AdFormat.FullscreenType.Rewarded -> rewardedConfig
                AdFormat.FullscreenType.AppOpen -> appOpenConfig
            }

            is AdFormat.BannerFormat -> when (adFormat.size) {
                is AdFormat.BannerSize.PhoneBanner -> bannerPhoneConfig
                is AdFormat.BannerSize.TabletBanner -> bannerTabletConfig
                is AdFormat.BannerSize.MrecBanner -> bannerMrecConfig
                is AdFormat.BannerSize.AdaptiveBanner -> bannerAdaptiveConfig
            }

            is AdFormat.NativeFormat -> when (adFormat.size) {
                Native.Size.COMPACT -> nativeCompactConfig
                Native.Size.STANDARD -> nativeStandardConfig
            }
        }
        // The count comes from the pending configuration, not from the store's contents.
        return StoredConfigSource(
            configStore,
            AdErrorCode.segmentTracker,
            configuration.count
        )
    }
}
