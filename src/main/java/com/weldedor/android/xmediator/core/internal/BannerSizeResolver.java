/*
 * Maps an optional, possibly null height to a non-null banner size chosen by the implementation.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerSizeResolver {
    @NotNull
    Banner.Size resolveSize(@Nullable Integer height);
}
