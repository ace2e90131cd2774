/*
 * Provides one shared AdObjectCache through the static INSTANCE, so every caller that goes through
 * it sees the same cache object.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import org.jetbrains.annotations.NotNull;

public final class AdCacheHolder {
    @NotNull public final AdObjectCache cache = new AdObjectCache<>();

    public static final AdCacheHolder INSTANCE = new AdCacheHolder();
}
