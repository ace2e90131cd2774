/*
 * Holds the resolved ads for one AdFormat in an ordered NamedOrderedStore and shares per-key
 * observer lists through a static map. tryAdd rejects an ad whose loadable is already cached;
 * otherwise it adds the ad, starts its load with a callback that removes it again, and tells every
 * observer. poll and removeInstance route a removed ad through onInstanceExpired, which calls
 * loader.show and sends onRemoved to observers. After each tryAdd, expireByRemoval(capacity)
 * destroys whatever cache.drain returns. All activity is logged under AD-REPO with the format tag.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util2.AppUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CardIcons implements PromiseInstanceStore {
    // Observers are shared by every store created with the same key.
    @NotNull
    public static final LinkedHashMap<AdFormat, CopyOnWriteArrayList<PromiseStoreListener>> observers = new LinkedHashMap<>();
    @NotNull
    public final NamedOrderedStore<ResolvedAd> cache;
    /**
     * Passed to expireByRemoval after every tryAdd as the count given to cache.drain.
     */
    public final int capacity;
    @NotNull
    public final AdapterLoadListener loader;
    @NotNull
    public final AdFormat key;
    /**
     * The key's string form followed by "(cache)". It prefixes every log line from this store.
     */
    @NotNull
    public final String cacheTag;
    @NotNull
    public final CoroutineScope scope;

    public CardIcons(NamedOrderedStore<ResolvedAd> cache, int capacity, AdFormat key, AdapterLoadListener loader) {
        // Used only to supply the IO coroutine context for scope.
        LazyDependencies dependencies = new LazyDependencies();
        this.cache = cache;
        this.capacity = capacity;
        this.key = key;
        this.loader = loader;
        this.cacheTag = key + "(cache)";
        Job job = SupervisorKt.SupervisorJob(null);
        this.scope = AppUtils.defaultScope(((CoroutineContext) dependencies.ioLazy.getValue()).plus(job));
        // Keeps any observer list already stored for this key, so observers registered through
        // an earlier store with the same key are still notified.
        observers.putIfAbsent(key, new CopyOnWriteArrayList<>());
    }

    /**
     * Has the same "limit -> text" format as prefixedMessageAlt; this one serves logInfo and the
     * other serves logDebug.
     */
    public static final String prefixedMessage$lambda$2(String limit, Function0 fullScreenAdState) {
        return new StringBuilder(limit).append(" -> ").append((String) fullScreenAdState.invoke()).toString();
    }

    public static final String prefixedMessageAlt$lambda$1(String limit, Function0 fullScreenAdState) {
        return new StringBuilder(limit).append(" -> ").append((String) fullScreenAdState.invoke()).toString();
    }

    /**
     * Unlike AdRepoLog.logInfo, the prefix is added even when the tag is empty, which gives " ->
     * text".
     */
    public static void logInfo(String limit, Function0 message) {
        XMediatorLogger.INSTANCE.info_brL6HTI(AdRepoLog.AD_REPO_CATEGORY, () -> prefixedMessage$lambda$2(limit, message));
    }

    public static final String describePopBest$lambda$1(ResolvedAd i, CardIcons limitConfigs) {
        return "Pop best is = " + i + " newSize " + limitConfigs.cache.size();
    }

    public static final String describePopBestWithItems$lambda$2(ResolvedAd i, CardIcons limitConfigs) {
        StringBuilder sb = new StringBuilder("Pop best is = ").append(i).append(" items in cache = ");
        // Refreshes each ad's load info before reading its placement and instance, so every
        // evaluation of this debug text runs that refresh for every cached ad.
        Iterable elements = limitConfigs.cache.getAll();
        ArrayList result = new ArrayList();
        for (Object item$iv$iv : (Iterable<ResolvedAd>) elements) {
            ResolvedAd it = (ResolvedAd) item$iv$iv;
            it.refreshLoadInfo();
            result.add(new ResolvedAd.ResolvedAdEntry(it.getPlacement(), it.getInstance()));
        }
        return sb.append(result).toString();
    }

    public static final String describeGetBest$lambda$3(ResolvedAd.ResolvedAdEntry best) {
        return "Get best is = " + best;
    }

    @Override
    @Nullable
    public final ResolvedAd.ResolvedAdEntry getBestEntry() {
        ResolvedAd.ResolvedAdEntry best;
        // Peeks without removing. The head is whatever the store orders first.
        ResolvedAd ad = this.cache.first();
        if (ad != null) {
            ad.refreshLoadInfo();
            best = new ResolvedAd.ResolvedAdEntry(ad.getPlacement(), ad.getInstance());
        } else {
            best = null;
        }
        // Logged even when the cache is empty, giving "Get best is = null".
        logDebug(this.cacheTag, () -> describeGetBest$lambda$3(best));
        return best;
    }

    @Override
    @Nullable
    public final ResolvedAd poll() {
        // A null result means the store was empty, and then no observer is notified.
        ResolvedAd head = this.cache.pop();
        logInfo(this.cacheTag, () -> describePopBest$lambda$1(head, this));
        logDebug(this.cacheTag, () -> describePopBestWithItems$lambda$2(head, this));
        if (head != null) {
            onInstanceExpired(head);
        }
        return head;
    }

    @Override
    @NotNull
    public final ArrayList getAll() {
        // Builds a fresh entry for each cached ad, so editing the returned list does not touch the
        // cache.
        Iterable elements = this.cache.getAll();
        ArrayList result = new ArrayList();
        for (Object item$iv$iv : (Iterable<ResolvedAd>) elements) {
            ResolvedAd it = (ResolvedAd) item$iv$iv;
            it.refreshLoadInfo();
            result.add(new ResolvedAd.ResolvedAdEntry(it.getPlacement(), it.getInstance()));
        }
        return result;
    }

    @Override
    public final int size() {
        return this.cache.size();
    }

    public static void logDebug(String limit, Function0 message) {
        XMediatorLogger.INSTANCE.debug_brL6HTI(AdRepoLog.AD_REPO_CATEGORY, () -> prefixedMessageAlt$lambda$1(limit, message));
    }

    public static final String describeAdded$lambda$6(boolean result, CardIcons ministat) {
        return "Instance added = " + result + ", cache = " + ministat.cache.getAll();
    }

    public static final String describeRegisteredState$lambda$8(PromiseStoreListener listener, Boolean success, CardIcons ministat) {
        StringBuilder append = new StringBuilder("Observer = ").append(listener).append(" is registered = ").append(success).append(", total observers = ");
        CopyOnWriteArrayList copyOnWriteArrayList = observers.get(ministat.key);
        // Appends null when no list exists for the key.
        return append.append(copyOnWriteArrayList != null ? copyOnWriteArrayList.size() : null).toString();
    }

    public static final String describeUnregistered$lambda$4(PromiseStoreListener listener, Boolean success, CardIcons ministat) {
        StringBuilder append = new StringBuilder("Observer = ").append(listener).append(" is unregister = ").append(success).append(" total observers = ");
        CopyOnWriteArrayList copyOnWriteArrayList = CardIcons.observers.get(ministat.key);
        return append.append(copyOnWriteArrayList != null ? copyOnWriteArrayList.size() : null).toString();
    }

    /**
     * A new observer is notified of the current head right away; other observers are not
     * re-notified and no further expiration watch is started.
     */
    @Override
    public final void addListener(@NotNull PromiseStoreListener observer) {
        Boolean registered;
        // The list is shared by key, so an observer added here also hears about ads from any other
        // store with the same key. Adding the same observer twice registers it twice, because
        // CopyOnWriteArrayList.add always appends.
        CopyOnWriteArrayList<PromiseStoreListener> copyOnWriteArrayList1 = observers.get(this.key);
        if (copyOnWriteArrayList1 != null) {
            registered = Boolean.valueOf(copyOnWriteArrayList1.add(observer));
        } else {
            registered = null;
        }
        logDebug(this.cacheTag, () -> describeRegisteredState$lambda$8(observer, registered, this));
        ResolvedAd head = this.cache.first();
        if (head != null) {
            head.refreshLoadInfo();
            observer.onAdded(new ResolvedAd.ResolvedAdEntry(head.getPlacement(), head.getInstance()));
        }
    }

    /**
     * Starts the load before notifying observers. Whenever the loader invokes the callback, the ad
     * is removed from the cache and observers get onRemoved.
     */
    public final void onInstanceAdded(final ResolvedAd instance) {
        instance.refreshLoadInfo();
        this.loader.load(instance.getLoadable(), instance.getPlacement(), it -> onInstanceAdded$lambda$0(this, instance, it));
        logDebug(this.cacheTag, () -> describeNotifyAdded$lambda$1(this, instance));
        Iterable iterable = observers.get(this.key);
        if (iterable != null) {
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                PromiseStoreListener observer = (PromiseStoreListener) iterator.next();
                // Load info is refreshed again for each observer, so each observer receives its
                // own entry object.
                instance.refreshLoadInfo();
                observer.onAdded(new ResolvedAd.ResolvedAdEntry(instance.getPlacement(), instance.getInstance()));
            }
        }
    }

    public static final String describeAdded$lambda$0(ResolvedAd i, boolean result, CardIcons ministat) {
        return "Instance " + i + " is added = " + result + ", cache size = " + ministat.cache.size();
    }

    /**
     * Goes through removeInstance, which acts only when cache.remove reports true. A callback that
     * arrives after poll has already taken the ad therefore causes no second removal notice.
     */
    public static final Unit onInstanceAdded$lambda$0(CardIcons ministat, final ResolvedAd instance, AdapterExpirationInfo it) {
        ministat.removeInstance(instance);
        return Unit.INSTANCE;
    }

    public static final String describeNotifyAdded$lambda$1(CardIcons ministat, ResolvedAd instance) {
        StringBuilder append = new StringBuilder("notify ");
        CopyOnWriteArrayList copyOnWriteArrayList = observers.get(ministat.key);
        return append.append(copyOnWriteArrayList != null ? copyOnWriteArrayList.size() : null).append(" observers added ").append(instance).toString();
    }

    public final void onInstanceExpired(final ResolvedAd instance) {
        // show is called before observers hear of the removal, and the same entry object goes to
        // every observer.
        this.loader.show(instance.getLoadable());
        instance.refreshLoadInfo();
        final ResolvedAd.ResolvedAdEntry resolvedAdEntry = new ResolvedAd.ResolvedAdEntry(instance.getPlacement(), instance.getInstance());
        logDebug(this.cacheTag, () -> onInstanceExpired$lambda$0(this, resolvedAdEntry));
        Iterable iterable = observers.get(this.key);
        if (iterable != null) {
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                PromiseStoreListener observer = (PromiseStoreListener) iterator.next();
                observer.onRemoved(resolvedAdEntry);
            }
        }
    }

    public static final String describeExpired$lambda$0(ResolvedAd instance, CardIcons ministat) {
        return "Instance expired = " + instance + ", cache = " + ministat.cache.getAll();
    }

    public static final String onInstanceExpired$lambda$0(CardIcons ministat, final ResolvedAd.ResolvedAdEntry adEntry) {
        StringBuilder append = new StringBuilder("notify ");
        CopyOnWriteArrayList copyOnWriteArrayList = observers.get(ministat.key);
        // Only the instance's id and name appear in this message, not the whole entry.
        Instance.Success result = adEntry.getInstance();
        return append.append(copyOnWriteArrayList != null ? copyOnWriteArrayList.size() : null).append(" observers remove ").append(result.getInformation().getId()).append(" ").append(result.getInformation().getName()).toString();
    }

    public final void expireByRemoval(final int n) {
        // Ads returned by drain leave the cache without passing through onInstanceExpired, so
        // observers get no onRemoved for them.
        final ArrayList<ResolvedAd> arrayList = this.cache.drain(n);
        if (!arrayList.isEmpty()) {
            logDebug(this.cacheTag, () -> describeRemoving$lambda$10(arrayList, this));
            for (final ResolvedAd instance : arrayList) {
                // The loader's destroy runs on the calling thread. The loadable's own destroy is
                // launched on scope and may run after this method returns.
                this.loader.destroy(instance.getLoadable());
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
                    instance.getLoadable().destroy();
                    return Unit.INSTANCE;
                });
            }
        }
    }

    public static final String describeRemoving$lambda$10(List i, CardIcons ministat) {
        return "removing " + i.size() + " size " + ministat.cache.size();
    }

    @Override
    public final boolean tryAdd(@NotNull ResolvedAd resolvedAd) {
        // Detects duplicates by comparing loadables with equals across the whole cache, which
        // takes one pass over every cached ad.
        Iterable elements = this.cache.getAll();
        ArrayList result = new ArrayList();
        for (Object item$iv$iv : (Iterable) elements) {
            ResolvedAd it = (ResolvedAd) item$iv$iv;
            result.add(it.getLoadable());
        }
        if (result.contains(resolvedAd.getLoadable())) {
            // A duplicate still triggers expireByRemoval before returning false. It is never
            // handed to the loader or to observers.
            expireByRemoval(this.capacity);
            logInfo(this.cacheTag, () -> describeExists$lambda$7(resolvedAd, this));
            return false;
        }
        // The store decides whether the add succeeds; only a true result starts the load and
        // notifies observers.
        boolean added = this.cache.addAll(java.util.Collections.singletonList(resolvedAd));
        logInfo(this.cacheTag, () -> describeAdded$lambda$0(resolvedAd, added, this));
        logDebug(this.cacheTag, () -> describeAdded$lambda$6(added, this));
        if (added) {
            onInstanceAdded(resolvedAd);
        }
        // Trimming happens after observers have already been told about the new ad.
        expireByRemoval(this.capacity);
        return added;
    }

    public static final String describeExists$lambda$7(ResolvedAd i, CardIcons ministat) {
        return "Instance " + i + " exists in cache, cache size = " + ministat.cache.size();
    }

    @Override
    public final void removeListener(@NotNull PromiseStoreListener observer) {
        Boolean unregistered;
        CopyOnWriteArrayList<PromiseStoreListener> copyOnWriteArrayList1 = observers.get(this.key);
        if (copyOnWriteArrayList1 != null) {
            // CopyOnWriteArrayList.remove drops only the first matching registration, so an
            // observer added twice stays registered once.
            unregistered = Boolean.valueOf(copyOnWriteArrayList1.remove(observer));
        } else {
            unregistered = null;
        }
        logDebug(this.cacheTag, () -> describeUnregistered$lambda$4(observer, unregistered, this));
    }

    public final void removeInstance(final ResolvedAd instance) {
        // Only an ad that the store actually removed is logged and reported as expired.
        ResolvedAd resolvedAd = this.cache.remove(instance) ? instance : null;
        if (resolvedAd != null) {
            logDebug(this.cacheTag, () -> describeExpired$lambda$0(resolvedAd, this));
            onInstanceExpired(resolvedAd);
        }
    }
}
