/*
 * Cache contract: look up one configuration by instance value, which may yield null, list the
 * instance configs, set a default volume that may be null, and check whether a given list is held
 * in full.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdCache {

    @Nullable
    CacheableConfiguration findAd(@NotNull InstanceValue instanceValue);

    @NotNull
    List<InstanceConfig> getAll();

    void setDefaultVolume(@Nullable Float value);

    boolean containsAll(@NotNull ArrayList<CacheableConfiguration> list);
}
