/*
 * Works out a banner size from the screen width. The pixel width is turned into
 * density-independent units, and an AdaptiveHeightCalculator is asked for a height for that width
 * and the optional max width. A height becomes an adaptive size; when the calculator gives none,
 * the choice goes to a fallback BannerSizeResolver with the same max width. Each outcome is logged
 * under the banner debug tag.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdaptiveBannerSizeResolver implements BannerSizeResolver {
    @NotNull
    public final Context context;
    @NotNull
    public final AdaptiveHeightCalculator adapter;
    @NotNull
    public final BannerSizeResolver fallbackResolver;

    public AdaptiveBannerSizeResolver(@NotNull Context context, @NotNull AdaptiveHeightCalculator adapter, @NotNull BannerSizeResolver fallbackResolver) {
        this.context = context;
        this.adapter = adapter;
        this.fallbackResolver = fallbackResolver;
    }

    /**
     * These log text builders run only inside the logging lambdas, so a string is built only when
     * the logger evaluates the lambda.
     */
    public static final String describeAdaptive(Banner.Size.Adaptive adaptive) {
        return "Adapter Banner Service will return " + adaptive;
    }

    public static final String describeFallback(Integer maxWidth) {
        return "Adapter Banner Service returned null height for maxWidth " + maxWidth + ". Using fallback resolver";
    }

    @Override
    @NotNull
    public Banner.Size resolveSize(@Nullable Integer maxWidth) {
        float density = this.context.getResources().getDisplayMetrics().density;
        // Screen width in dp, rounded to the nearest int: 1080 px at density 2.625 gives 411.43,
        // so 411.
        int roundToInt = MathKt.roundToInt(((float) this.context.getResources().getDisplayMetrics().widthPixels) / density);
        Integer calculateAdaptiveHeight = this.adapter.calculateAdaptiveHeight(this.context, roundToInt, maxWidth);
        if (calculateAdaptiveHeight == null) {
            XMediatorLogger instance = XMediatorLogger.INSTANCE;
            instance.info_brL6HTI(BannerDebugTags.bannerDebugTag, () -> describeFallback(maxWidth));
            return this.fallbackResolver.resolveSize(maxWidth);
        }
        // Without an explicit max width the screen width in dp is used
        if (maxWidth != null) {
            roundToInt = maxWidth.intValue();
        }
        Banner.Size.Adaptive adaptive = new Banner.Size.Adaptive(roundToInt, calculateAdaptiveHeight.intValue(), maxWidth);
        XMediatorLogger instance2 = XMediatorLogger.INSTANCE;
        instance2.info_brL6HTI(BannerDebugTags.bannerDebugTag, () -> describeAdaptive(adaptive));
        return adaptive;
    }
}
