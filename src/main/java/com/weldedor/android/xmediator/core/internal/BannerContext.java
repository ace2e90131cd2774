/*
 * Pairs the Application with a banner size that starts null and can be set later, since that field
 * is public and mutable.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;

import com.drabenex.xmediator.core.api.Banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerContext {
    @Nullable
    public Banner.Size bannerSize;
    @NotNull
    public final Application application;

    public BannerContext(@NotNull Application application) {
        this.application = application;
    }
}
