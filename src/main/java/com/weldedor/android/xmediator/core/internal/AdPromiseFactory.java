/*
 * Chooses which resolved ad entry a new promise should be built from. selectBestEntry asks every
 * PromiseInstanceStore held in cacheByKey for its best entry and keeps the highest-ranked one by
 * InstanceValue, which is built from eCPM and priority. When no store has an entry, it falls back
 * to the entry delivered by the callback. Each outcome is logged under the "IAFAdPromiseFactory"
 * tag. The constructor only stores the other fields; the selection reads cacheByKey alone.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class AdPromiseFactory {
    @NotNull
    public final AdFormat instanceStore;
    /**
     * Values must be PromiseInstanceStore instances, because selectBestEntry casts them without
     * checking; any other value type fails with ClassCastException.
     */
    @NotNull
    public final LinkedHashMap cacheByKey;
    @NotNull
    public final LinkedHashMap pendingByKey;
    @NotNull
    public final kotlinx.coroutines.CoroutineScope scope;
    @NotNull
    public final ViewabilityConfigService logger;
    @NotNull
    public final LazyDependencies settings;

    public AdPromiseFactory(@NotNull AdFormat instanceStore, @NotNull LinkedHashMap cacheByKey, @NotNull LinkedHashMap pendingByKey, @NotNull kotlinx.coroutines.CoroutineScope scope, @NotNull UuidGenerator idGenerator, @NotNull ViewabilityConfigService logger, @NotNull LazyDependencies settings) {
        this.instanceStore = instanceStore;
        this.cacheByKey = cacheByKey;
        this.pendingByKey = pendingByKey;
        this.scope = scope;
        this.logger = logger;
        this.settings = settings;
    }

    /**
     * Called from lambdas in selectBestEntry, so the text is built only when the logging function
     * is invoked.
     */
    public static final String describeCachedPromise(ResolvedAd.ResolvedAdEntry entry) {
        return "create promise from best instance cache = " + entry;
    }

    public static final String describeCallbackPromise(ResolvedAd.ResolvedAdEntry entry) {
        return "create promise from callback value = " + entry;
    }

    /**
     * Returns the best cached entry if any store has one, otherwise callbackValue unchanged, even
     * when that is null. Ties keep the earlier store in cacheByKey's iteration order, because
     * replacement needs a strictly greater value: stores A and B whose entries give equal
     * InstanceValues yield A's entry.
     */
    public final ResolvedAd.ResolvedAdEntry selectBestEntry(ResolvedAd.ResolvedAdEntry callbackValue) {
        LinkedHashMap linkedHashMap = this.cacheByKey;
        // Holds (store key, best entry) pairs. Stores whose getBestEntry returns null are skipped,
        // so an empty cache, or a cache of empty stores, leaves this list empty.
        ArrayList arrayList = new ArrayList();
        for (Object item : linkedHashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Pair pair = null;
            Object key = entry.getKey();
            ResolvedAd.ResolvedAdEntry peekBestInstance = ((PromiseInstanceStore) entry.getValue()).getBestEntry();
            if (peekBestInstance != null) {
                pair = new Pair(key, peekBestInstance);
            }
            if (pair != null) {
                arrayList.add(pair);
            }
        }
        ResolvedAd.ResolvedAdEntry resolvedAdEntry = null;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            Pair pair2 = null;
            if (!it.hasNext()) {
                pair2 = null;
            } else {
                Object next = it.next();
                // A single candidate is returned directly, without building an InstanceValue.
                if (it.hasNext()) {
                    // keep the cached entry with the highest instance value
                    InstanceValue instanceValue = new InstanceValue(((ResolvedAd.ResolvedAdEntry) ((Pair) next).getSecond()).getInstance().getEcpm(), ((ResolvedAd.ResolvedAdEntry) ((Pair) next).getSecond()).getInstance().getInformation().getPriority());
                    Object obj = next;
                    while (true) {
                        Object next2 = it.next();
                        InstanceValue instanceValue2 = new InstanceValue(((ResolvedAd.ResolvedAdEntry) ((Pair) next2).getSecond()).getInstance().getEcpm(), ((ResolvedAd.ResolvedAdEntry) ((Pair) next2).getSecond()).getInstance().getInformation().getPriority());
                        if (instanceValue.compareTo(instanceValue2) < 0) {
                            instanceValue = instanceValue2;
                            obj = next2;
                        }
                        if (!it.hasNext()) {
                            break;
                        }
                    }
                    pair2 = (Pair) obj;
                } else {
                    pair2 = (Pair) next;
                }
            }
            if (pair2 != null) {
                resolvedAdEntry = (ResolvedAd.ResolvedAdEntry) pair2.getSecond();
            }
        }
        if (resolvedAdEntry != null) {
            String str = "IAFAdPromiseFactory";
            ResolvedAd.ResolvedAdEntry cachedEntry = resolvedAdEntry;
            kotlin.jvm.functions.Function0<String> cachedMessage = () -> describeCachedPromise(cachedEntry);
            LogHelper.logDebug(str, cachedMessage);
            return resolvedAdEntry;
        }
        // Fallback path: no store offered an entry, so the callback value is logged through
        // AdRepoLog.logError rather than the debug channel, and is returned as given.
        String str2 = "IAFAdPromiseFactory";
        kotlin.jvm.functions.Function0<String> callbackMessage = () -> describeCallbackPromise(callbackValue);
        AdRepoLog.logError(str2, callbackMessage);
        return callbackValue;
    }
}
