/*
 * Chooses an adaptive banner size for a width in dp. Two height providers each propose a height
 * for that width, and the largest proposal wins. That height is then held between 50 and a cap
 * derived from the screen height. When no width is given, the screen width in dp is used, but the
 * original argument is still passed on to Banner.Size.Adaptive.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;

import com.drabenex.xmediator.core.api.Banner;

import kotlin.math.MathKt;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdaptiveBannerSizer implements BannerSizeResolver {

    @NotNull
    public final Context context;

    @NotNull
    public final List<IntMapper> sizeProviders;

    /**
     * The provider list is fixed here. Order only matters on ties: the loop replaces the current
     * choice only with a strictly greater candidate, so the first provider's value wins.
     */
    public AdaptiveBannerSizer(Context context) {
        List<IntMapper> providers = kotlin.collections.CollectionsKt.listOf(new IntMapper[]{new AdMobAdaptiveBannerSizer(), new AdaptiveBannerHeightCalculator()});
        providers.getClass();
        this.context = context;
        this.sizeProviders = providers;
    }

    @Override
    @NotNull
    public final Banner.Size resolveSize(@Nullable Integer num) {
        int width;
        if (num != null) {
            width = num.intValue();
        } else {
            // Converts the screen width from pixels to dp, e.g. 1080 px at density 3.0 gives 360.
            width = MathKt.roundToInt(this.context.getResources().getDisplayMetrics().widthPixels / this.context.getResources().getDisplayMetrics().density);
        }
        float density = this.context.getResources().getDisplayMetrics().density;
        // 15% of the screen height, kept between 50 and 90
        int maxHeight = Math.max(50, Math.min(90, MathKt.roundToInt(MathKt.roundToInt(this.context.getResources().getDisplayMetrics().heightPixels / density) * 0.15f)));
        Iterator<IntMapper> it = this.sizeProviders.iterator();
        Integer preferredHeight = null;
        // Falls back to 50 below only if the list were empty.
        if (it.hasNext()) {
            preferredHeight = it.next().map(width);
            while (it.hasNext()) {
                Integer candidate = it.next().map(width);
                if (preferredHeight.compareTo(candidate) < 0) {
                    preferredHeight = candidate;
                }
            }
        }
        // Because the cap is at least 50, the result always lands in 50..cap. Example: on a screen
        // 800 dp high the cap is min(90, 120) = 90; proposals of 56 and 60 give 60, and a proposal
        // of 100 gives 90.
        return new Banner.Size.Adaptive(width, Math.max(50, Math.min(maxHeight, preferredHeight != null ? preferredHeight.intValue() : 50)), num);
    }
}
