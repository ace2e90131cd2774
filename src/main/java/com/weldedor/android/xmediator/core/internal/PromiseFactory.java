/*
 * Holds a promise store and an ad format, and picks which resolved entry a new promise is built
 * from.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class PromiseFactory {
    @NotNull
    public final PromiseInstanceStore store;
    @NotNull
    public final AdFormat format;

    public PromiseFactory(@NotNull PromiseInstanceStore store, @NotNull AdFormat format) {
        this.store = store;
        this.format = format;
    }

    // Prefers the callback value and falls back to the best cached instance
    public static ResolvedAd.ResolvedAdEntry selectInstance(ResolvedAd.ResolvedAdEntry callbackValue,
            ResolvedAd.ResolvedAdEntry bestCache) {
        // A non-null callback value always wins, whatever the cache holds.
        if (callbackValue != null) {
            AdRepoLog.logDebug("", () -> callbackValueMessage(callbackValue));
            return callbackValue;
        }
        // The fallback is logged at error level, unlike the callback path; bestCache is returned
        // as is, so a null bestCache gives a null result.
        AdRepoLog.logError("", () -> bestCacheMessage(bestCache));
        return bestCache;
    }

    public static final String callbackValueMessage(ResolvedAd.ResolvedAdEntry entry) {
        return "create promise from callback value " + entry;
    }

    public static final String bestCacheMessage(ResolvedAd.ResolvedAdEntry entry) {
        return "create promise from best instance cache " + entry;
    }
}
