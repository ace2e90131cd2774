/*
 * Defers a call that takes one resolved ad entry: invoke passes the stored entry to one of six
 * static methods chosen by the index. Those methods live on PromiseFactory, AdInstanceCache,
 * AdRepositoryFactory and the nested CacheTracker.CacheObserver.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class EntryDispatchThunk implements Function0 {
    public final AdEntryResolver.ResolvedAdEntry entry;
    public final int index;

    public EntryDispatchThunk(AdEntryResolver.ResolvedAdEntry entry, int i) {
        this.index = i;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 4 map to explicit cases; 5, and any value outside 0 to 4, reaches the
        // CacheObserver default.
        switch (this.index) {
            case 0:
                return PromiseFactory.promiseCreatedMessage(this.entry);
            case 1:
                return PromiseFactory.promiseResolvedMessage(this.entry);
            case 2:
                return AdInstanceCache.cachedEntryMessage(this.entry);
            case 3:
                return AdRepositoryFactory.repositoryCreatedMessage(this.entry);
            case 4:
                return AdRepositoryFactory.repositoryReusedMessage(this.entry);
            default:
                return CacheTracker.CacheObserver.entryObservedMessage(this.entry);
        }
    }
}
