package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Captures a ResolvedAd and an AdInstanceCache and, on invoke, runs one of five AdInstanceCache
 * operations on them: remove, add, insert, notify added, or notify expired.
 */
public final class PairCall implements Function0 {
    public final int selector;
    public final AdInstanceCache second;
    public final ResolvedAd first;

    public PairCall(ResolvedAd first, AdInstanceCache second, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AdInstanceCache.removeFrom(first, second);
            case 1:
                // Unlike the other cases, addTo takes the cache first and the ad second.
                return AdInstanceCache.addTo(second, first);
            case 2:
                return AdInstanceCache.insertInto(first, second);
            case 3:
                return AdInstanceCache.notifyAddedTo(first, second);
            default:
                return AdInstanceCache.notifyExpiredFrom(first, second);
        }
    }

    /**
     * Shortcut that fixes the selector at 1, so invoke always runs AdInstanceCache.addTo; its
     * parameters come in cache-then-ad order, the reverse of the three-argument constructor.
     */
    public PairCall(AdInstanceCache second, ResolvedAd first) {
        this.selector = 1;
        this.second = second;
        this.first = first;
    }
}
