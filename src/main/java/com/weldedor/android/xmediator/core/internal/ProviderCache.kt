/*
 * Hands out one PromiseInstanceStore per ad format, keyed by the format's string form, building it
 * on first request and returning the stored one afterwards. A new store is a CardIcons built from
 * a NamedOrderedStore labelled for the format, a size taken from the matching ad-type cache
 * config, the format itself and the listener passed to the constructor. The map lives in the
 * companion object, so all ProviderCache instances share it, and the listener of whichever caller
 * built a format's store is the one that stays with it.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native
import java.util.concurrent.ConcurrentHashMap

internal class ProviderCache(
    private val settings: AdapterLoadListener = NoOpAdapterListener.INSTANCE,
) {
    fun getProvider(format: AdFormat): PromiseInstanceStore {
        providers[format.toString()]?.let { return it }

        val config = when (format) {
            is AdFormat.BannerFormat -> when (format.size) {
                AdFormat.BannerSize.Mrec -> NamedOrderedStore<ResolvedAd>("BannerMrec")
                AdFormat.BannerSize.Tablet -> NamedOrderedStore<ResolvedAd>("BannerTablet")
                AdFormat.BannerSize.Phone -> NamedOrderedStore<ResolvedAd>("BannerPhone")
                is AdFormat.BannerSize.Adaptive -> NamedOrderedStore<ResolvedAd>("BannerAdaptive")
            }
            is AdFormat.FullscreenFormat -> when (format.type) {
                AdFormat.FullscreenType.Interstitial -> NamedOrderedStore<ResolvedAd>("Interstitial")
                AdFormat.FullscreenType.Rewarded -> NamedOrderedStore<ResolvedAd>("Rewarded")
                AdFormat.FullscreenType.AppOpen -> NamedOrderedStore<ResolvedAd>("AppOpen")
            }
            is AdFormat.NativeFormat -> when (format.size) {
                Native.Size.COMPACT -> NamedOrderedStore<ResolvedAd>("NativeCompact")
                Native.Size.STANDARD -> NamedOrderedStore<ResolvedAd>("NativeStandard")
            }
        }

        val key = format.toString()

        // A config applies only when its adType's toString equals the format's toString; with no
        // such match, or no cacheConfig on the match, cfg is null.
        val cfg = WaterfallConfigRegistry.settings.adTypeConfigs.firstOrNull { it.adType.toString() == key }?.cacheConfig

        // Falls back to a size of 10 when no cache settings match the format
        val provider = CardIcons(config, cfg?.max ?: 10, format, settings)
        providers[format.toString()] = provider
        return provider
    }

    companion object {
        private val providers = ConcurrentHashMap<String, PromiseInstanceStore>()
    }
}
