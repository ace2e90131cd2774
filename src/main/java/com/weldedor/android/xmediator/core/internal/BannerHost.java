/*
 * Contract for a banner holder that attaches a view, exposes its ad frame and container (either
 * may be null) and can be destroyed.
 */
package com.weldedor.android.xmediator.core.internal;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerHost {
    @Nullable
    ViewabilityFrameLayout getAd();

    void attach(@NotNull View view);

    void destroy();

    @Nullable
    ViewGroup getView();
}
