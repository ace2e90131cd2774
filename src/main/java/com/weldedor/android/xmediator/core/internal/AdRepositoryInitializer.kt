/*
 * Prepares the ad registry from an optional configuration. A null configuration is logged and
 * ignored; otherwise any iaf config is saved to the result cache, a banner size is resolved, and
 * each ad type's placements are stored in the registry. The size comes from a phone-forcing
 * toggle, else the size the BannerContext already holds, else one computed from the display and
 * written back for later calls. Phone banner entries go through loadForSize, which registers them
 * for the resolved size and again, all lazy, for the opposite phone or tablet size.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdFormat.BannerSize.AdaptiveBanner
import com.weldedor.android.xmediator.core.internal.AdFormat.BannerSize.MrecBanner
import com.weldedor.android.xmediator.core.internal.AdFormat.BannerSize.PhoneBanner
import com.weldedor.android.xmediator.core.internal.AdFormat.BannerSize.TabletBanner
import kotlin.math.sqrt

internal class AdRepositoryInitializer(
    private val repository: AdInstanceRegistry,
    private val sizeProvider: BannerContext,
    private val adCache: AdResultRepository
) {

    suspend fun initialize(configurations: AdRepositoryConfig?) {
        if (configurations == null) {
            XMediatorLogger.info(AD_REPO_CATEGORY) { noConfigurationsMessage() }
            return
        }
        XMediatorLogger.info(AD_REPO_CATEGORY) { initializingMessage(configurations) }

        configurations.config?.iafConfig?.let { adCache.save(it) }

        // The toggle overrides both the stored and the computed size.
        val bannerSize = if (XMediatorToggles.isAdRepositoryForceBannerSizePhoneEnabled) {
            Banner.Size.Phone
        } else {
            sizeProvider.bannerSize ?: run {
                // Screen diagonal in inches decides between phone and tablet banners.
                val diagonalInches = sizeProvider.application.resources.displayMetrics.let {
                    // Pixels divided by dpi gives inches per axis; e.g. 1080x2400 px at 400 dpi is
                    // 2.7 by 6.0 inches, a diagonal of about 6.58, so Phone.
                    val width = it.widthPixels / it.xdpi
                    val height = it.heightPixels / it.ydpi
                    sqrt((width * width + height * height).toDouble())
                }
                val size = if (diagonalInches >= MINIMUM_TABLET_SIZE) {
                    Banner.Size.Tablet
                } else {
                    Banner.Size.Phone
                }
                sizeProvider.bannerSize = size
                size
            }
        }
        configurations.adTypeConfigs.forEach { placements ->
            val adType = placements.adType
            // Only phone-size banner entries are expanded; other banner sizes and non-banner
            // formats are stored unchanged.
            if (adType is AdFormat.BannerFormat && adType.size == PhoneBanner) {
                loadForSize(placements, bannerSize)
            } else {
                repository.getOrCreate(placements.adType).storeAdapter(placements)
            }
        }
    }

    // Stores the placements for the detected size, and for the other phone/tablet size with every placement lazy.
    private suspend fun loadForSize(placements: AdTypePlacements, size: Banner.Size) {
        val sizeFormat = when (size) {
            Banner.Size.Phone -> PhoneBanner
            Banner.Size.Tablet -> TabletBanner
            Banner.Size.Mrec -> MrecBanner
            is Banner.Size.Adaptive -> AdaptiveBanner(size.maxWidth)
        }
        repository.getOrCreate(AdFormat.BannerFormat(sizeFormat)).storeAdapter(placements)

        // Only a Tablet result pairs with Phone; Phone, Mrec and Adaptive results all pair with
        // Tablet.
        val nextSizeToLoad = if (sizeFormat == TabletBanner) PhoneBanner else TabletBanner
        // Eager placements are moved ahead of the lazy ones into the lazy list, so the secondary
        // size preloads nothing.
        val newPlacements = AdTypePlacements(
            lazyPlacements = placements.eagerPlacements + placements.lazyPlacements,
            eagerPlacements = emptyList(),
            cacheConfig = placements.cacheConfig,
            fallbackConfig = placements.fallbackConfig,
            waterfallConfig = placements.waterfallConfig,
            adType = placements.adType,
        )
        repository.getOrCreate(AdFormat.BannerFormat(nextSizeToLoad)).storeAdapter(newPlacements)
    }

    companion object {
        /**
         * Diagonal threshold in inches; exactly 7.0 counts as a tablet.
         */
        private const val MINIMUM_TABLET_SIZE = 7.0

    }
}

private fun noConfigurationsMessage() = "No Ad Repository Configurations found."

private fun initializingMessage(configurations: AdRepositoryConfig) =
    "Initializing Ad Repository with configuration: $configurations"
