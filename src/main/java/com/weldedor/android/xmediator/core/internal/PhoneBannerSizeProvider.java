/*
 * Size resolver that ignores its argument, including null, and returns the Phone banner size
 * singleton for every input.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhoneBannerSizeProvider implements BannerSizeResolver {
    @Override
    @NotNull
    public final Banner.Size resolveSize(@Nullable Integer size) {
        return Banner.Size.Phone.INSTANCE;
    }
}
