/*
 * Holds one mutable ViewabilityFrameLayout reference, which stays null until something assigns it.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.Nullable;

public final class BannerConfigHolder {
    @Nullable
    public ViewabilityFrameLayout config;
}
