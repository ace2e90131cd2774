/*
 * Describes ad formats as a sealed hierarchy of three data classes, keyed by fullscreen type,
 * banner size or native size, with a shared constant for each. toString turns every format into a
 * short code through nested when expressions, one branch per type or size.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native

/**
 * Closed set of ad formats. Adding a subclass, type or size means adding a branch to toString,
 * since each when must stay exhaustive.
 */
internal sealed class AdFormat {
    companion object {
        val appOpen = FullscreenFormat(FullscreenType.AppOpen)
        val interstitial = FullscreenFormat(FullscreenType.Interstitial)
        val rewarded = FullscreenFormat(FullscreenType.Rewarded)
        val bannerMrec = BannerFormat(BannerSize.Mrec)
        val bannerPhone = BannerFormat(BannerSize.Phone)
        val bannerTablet = BannerFormat(BannerSize.Tablet)
        /**
         * Built with maxWidth null; Adaptive is a data class, so equality with other adaptive
         * formats depends on maxWidth.
         */
        val bannerAdaptive = BannerFormat(BannerSize.Adaptive())
        /**
         * Native formats wrap the public Native.Size values directly, one constant per size.
         */
        val nativeCompact = NativeFormat(Native.Size.COMPACT)
        val nativeStandard = NativeFormat(Native.Size.STANDARD)
    }

    // Final so the data subclasses use this short code instead of a generated toString.
    final override fun toString(): String = when (this) {
        is FullscreenFormat -> when (this.type) {
            // These short codes are what toString yields and appear in log lines, so changing one
            // changes what callers see.
            FullscreenType.AppOpen -> "apo"
            FullscreenType.Interstitial -> "itt"
            FullscreenType.Rewarded -> "rew"
        }

        is BannerFormat -> when (this.size) {
            is BannerSize.Adaptive -> "ban-adaptive"
            is BannerSize.Mrec -> "ban-mrec"
            is BannerSize.Phone -> "ban-phone"
            is BannerSize.Tablet -> "ban-tablet"
        }

        is NativeFormat -> when (this.size) {
            // Native.Size is an enum, so this when stays exhaustive only while each of its
            // constants has a branch here.
            Native.Size.COMPACT -> "nat_c"
            Native.Size.STANDARD -> "nat_s"
        }
    }

    /**
     * Data classes compare by value, so a new instance with the same type or size equals the
     * companion constant.
     */
    internal data class FullscreenFormat(val type: FullscreenType) : AdFormat()
    internal data class BannerFormat(val size: BannerSize) : AdFormat()
    internal data class NativeFormat(val size: Native.Size) : AdFormat()

    /**
     * Data objects, so each type has a single instance and prints its own name instead of a hash
     * form.
     */
    internal sealed class FullscreenType {
        data object AppOpen : FullscreenType()
        data object Interstitial : FullscreenType()
        data object Rewarded : FullscreenType()
    }

    /**
     * Phone, Tablet and Mrec are singletons; only Adaptive carries a value, so it is the only size
     * that can have unequal instances.
     */
    internal sealed class BannerSize {
        data object Phone : BannerSize()
        data object Tablet : BannerSize()
        data object Mrec : BannerSize()
        /**
         * Every Adaptive maps to "ban-adaptive" whatever its maxWidth, so two unequal formats can
         * share one code.
         */
        data class Adaptive(val maxWidth: Int? = null) : BannerSize()
    }
}
