/*
 * Computes an adaptive banner size in dp from the device's display metrics. The width is the
 * requested width or else the screen width, and the height grows with the width but is clamped by
 * the screen height.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;

import com.drabenex.xmediator.core.api.Banner;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdaptiveBannerSizeProvider implements BannerSizeResolver {
    @NotNull
    public final Context context;

    public AdaptiveBannerSizeProvider(@NotNull Context context) {
        this.context = context;
    }

    @Override
    @NotNull
    public final Banner.Size resolveSize(@Nullable Integer requestedWidth) {
        int width;
        if (requestedWidth != null) {
            width = requestedWidth.intValue();
        } else {
            // Screen width in pixels divided by density gives dp, so 1080 px at density 3.0 gives
            // 360.
            width = MathKt.roundToInt(this.context.getResources().getDisplayMetrics().widthPixels
                    / this.context.getResources().getDisplayMetrics().density);
        }
        float density = this.context.getResources().getDisplayMetrics().density;
        // Height is capped at 20% of the screen height (at most 150dp) and is never below 50dp
        int min = Math.min(150, MathKt.roundToInt(MathKt.roundToInt(this.context.getResources().getDisplayMetrics().heightPixels / density) * 0.2f));
        // Despite their names, min holds the height cap and max the final height. For a width of
        // 360, 360/320*100 = 112.5 rounds to 113, which is above the 100 floor. On an 800dp-tall
        // screen the cap is min(150, 160) = 150, so the height is 113. On a 480dp screen the cap
        // is 96, so the height is 96.
        int max = Math.max(50, Math.min(Math.max(100, MathKt.roundToInt(width / 320.0f * 100.0f)), min));
        // requestedWidth is passed on unchanged, null included, next to the resolved width.
        return new Banner.Size.Adaptive(width, max, requestedWidth);
    }
}
