package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.google_ads.internal.ResultHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.transfer.ActionRunner;
import app.dispatch2.ThunkSupplier;
import textutil.ComposeNodeHelper;

/**
 * Holds resolved ads for one key in the order of the items list and tells every observer
 * registered under that key when an ad enters or leaves.
 */
public final class CardIcons implements PromiseInstanceStore {
    // Observers are shared by every store created with the same key.
    @NotNull
    public static final LinkedHashMap<CacheKey, CopyOnWriteArrayList<PromiseStoreListener>> observers = new LinkedHashMap<>();
    @NotNull
    public final NamedOrderedStore cache;
    public final int capacity;
    @NotNull
    public final AdapterLoadListener loader;
    @NotNull
    public final CacheKey key;
    @NotNull
    public final String cacheTag;
    @NotNull
    public final nc.G_2 scope;

    public CardIcons(NamedOrderedStore cache, int capacity, CacheKey key, AdapterLoadListener loader) {
        LazyDependencies dependencies = new LazyDependencies();
        this.cache = cache;
        this.capacity = capacity;
        this.key = key;
        this.loader = loader;
        this.cacheTag = key + "(cache)";
        nc.Y0_2 job = F5.q.h();
        this.scope = app.util2.W.a(kotlin.coroutines.f.d((CoroutineContext) dependencies.coroutineContext.getValue(), job));
        // Replaces any observer list already stored for this key, so observers registered through
        // an earlier store with the same key stop being notified.
        observers.put(key, new CopyOnWriteArrayList<>());
    }

    public static final String prefixedMessage$lambda$2(String limit, Function0 fullScreenAdState) {
        return ComposeNodeHelper.builderOf(limit, " -> ").append((String) fullScreenAdState.invoke()).toString();
    }

    public static final String prefixedMessageAlt$lambda$1(String limit, Function0 fullScreenAdState) {
        return ComposeNodeHelper.builderOf(limit, " -> ").append((String) fullScreenAdState.invoke()).toString();
    }

    public static void logInfo(String limit, Function0 message) {
        XMediatorLogger.INSTANCE.info_brL6HTI(AdRepoLog.AD_REPO_CATEGORY, new KeyedProviderCall(limit, message, 5));
    }

    public static final String describePopBest$lambda$1(ResolvedAd i, CardIcons limitConfigs) {
        return "Pop best is = " + i + " newSize " + limitConfigs.cache.items.size();
    }

    public static final String describePopBestWithItems$lambda$2(ResolvedAd i, CardIcons limitConfigs) {
        StringBuilder sb = new StringBuilder("Pop best is = ").append(i).append(" items in cache = ");
        Iterable elements = limitConfigs.cache.getAll();
        ArrayList result = new ArrayList(kotlin.collections.K_2.s(elements, 10));
        for (Object item$iv$iv : (Iterable<ResolvedAd>) elements) {
            ResolvedAd it = (ResolvedAd) item$iv$iv;
            it.touch();
            result.add(new ResolvedAd.ResolvedAdEntry(it.metadata, it.result));
        }
        return sb.append(result).toString();
    }

    public static final String describeGetBest$lambda$3(ResolvedAd.ResolvedAdEntry best) {
        return "Get best is = " + best;
    }

    /**
     * Returns the first item without removing it; null when the cache is empty.
     */
    @Override
    @Nullable
    public final ResolvedAd.ResolvedAdEntry peekBestInstance() {
        ResolvedAd.ResolvedAdEntry best;
        ResolvedAd ad = (ResolvedAd) CollectionsKt.n0(this.cache.items);
        if (ad != null) {
            ad.touch();
            best = new ResolvedAd.ResolvedAdEntry(ad.metadata, ad.result);
        } else {
            best = null;
        }
        logDebug(this.cacheTag, new J7ADispatchThunk(best, 2));
        return best;
    }

    /**
     * Removes the first item and notifies observers of its removal, which also stops expiration
     * watching for it; null when the cache is empty.
     */
    @Override
    @Nullable
    public final ResolvedAd poll() {
        ResolvedAd head = (ResolvedAd) this.cache.pop();
        logInfo(this.cacheTag, new PairCall(head, this, 3));
        logDebug(this.cacheTag, new PairCall(head, this, 4));
        if (head != null) {
            onInstanceExpired(head);
        }
        return head;
    }

    @Override
    @NotNull
    public final ArrayList getAll() {
        Iterable elements = this.cache.getAll();
        ArrayList result = new ArrayList(kotlin.collections.K_2.s(elements, 10));
        for (Object item$iv$iv : (Iterable<ResolvedAd>) elements) {
            ResolvedAd it = (ResolvedAd) item$iv$iv;
            it.touch();
            result.add(new ResolvedAd.ResolvedAdEntry(it.metadata, it.result));
        }
        return result;
    }

    @Override
    public final int size() {
        return this.cache.items.size();
    }

    public static void logDebug(String limit, Function0 message) {
        XMediatorLogger.INSTANCE.debug_brL6HTI(AdRepoLog.AD_REPO_CATEGORY, new KeyedProviderCall(limit, message, 6));
    }

    public static final String describeAdded$lambda$6(boolean result, CardIcons ministat) {
        return "Instance added = " + result + ", cache = " + ministat.cache.getAll();
    }

    public static final String describeRegisteredState$lambda$8(PromiseStoreListener listener, Boolean success, CardIcons ministat) {
        StringBuilder append = new StringBuilder("Observer = ").append(listener).append(" is registered = ").append(success).append(", total observers = ");
        CopyOnWriteArrayList copyOnWriteArrayList = observers.get(ministat.key);
        return append.append(copyOnWriteArrayList != null ? copyOnWriteArrayList.size() : null).toString();
    }

    public static final String describeUnregistered$lambda$4(PromiseStoreListener listener, Boolean success, CardIcons ministat) {
        StringBuilder append = new StringBuilder("Observer = ").append(listener).append(" is unregister = ").append(success).append(" total observers = ");
        CopyOnWriteArrayList copyOnWriteArrayList = CardIcons.observers.get(ministat.key);
        return append.append(copyOnWriteArrayList != null ? copyOnWriteArrayList.size() : null).toString();
    }

    /**
     * A new observer is notified of the current head right away, but that call also re-notifies
     * every observer already registered and starts another expiration watch on the head.
     */
    @Override
    public final void registerObserver(@NotNull PromiseStoreListener observer) {
        Boolean registered;
        // The list is null only if the key's entry was removed from the shared map; the log then
        // shows null instead of true or false.
        CopyOnWriteArrayList<PromiseStoreListener> copyOnWriteArrayList1 = observers.get(this.key);
        if (copyOnWriteArrayList1 != null) {
            registered = Boolean.valueOf(copyOnWriteArrayList1.add(observer));
        } else {
            registered = null;
        }
        logDebug(this.cacheTag, new InstanceValue(observer, registered, this, 0));
        ResolvedAd head = (ResolvedAd) CollectionsKt.n0(this.cache.items);
        if (head != null) {
            onInstanceAdded(head);
        }
    }

    /**
     * Starts watching the instance's expiration, and on expiry it is removed from the cache, then
     * every observer of the key is notified.
     */
    public final void onInstanceAdded(final ResolvedAd instance) {
        instance.touch();
        this.loader.watchExpiration(instance.loadable, instance.metadata, new ResultHandler(22, this, instance));
        logDebug(this.cacheTag, new PairCall(this, instance));
        Iterable iterable = observers.get(this.key);
        if (iterable != null) {
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                PromiseStoreListener observer = (PromiseStoreListener) iterator.next();
                instance.touch();
                observer.onAdded(new ResolvedAd.ResolvedAdEntry(instance.metadata, instance.result));
            }
        }
    }

    public static final String describeAdded$lambda$0(ResolvedAd i, boolean result, CardIcons ministat) {
        return "Instance " + i + " is added = " + result + ", cache size = " + ministat.cache.items.size();
    }

    /**
     * Expiration callback: removes the instance, which notifies observers only if it was still in
     * the cache.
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

    /**
     * Stops the expiration watch before notifying, so an instance already taken out is not removed
     * a second time.
     */
    public final void onInstanceExpired(final ResolvedAd instance) {
        this.loader.stopWatching(instance.loadable);
        instance.touch();
        final ResolvedAd.ResolvedAdEntry resolvedAdEntry = new ResolvedAd.ResolvedAdEntry(instance.metadata, instance.result);
        logDebug(this.cacheTag, new DispatchingThunk(9, this, resolvedAdEntry));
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
        InstanceModels.Result result = adEntry.result;
        return append.append(copyOnWriteArrayList != null ? copyOnWriteArrayList.size() : null).append(" observers remove ").append(new InstanceLabel(result.instanceId, result.source.name)).toString();
    }

    /**
     * Trims the cache down to n items; each item removed this way is released through the loader
     * and handled in the scope, without observers being notified here.
     */
    public final void expireByRemoval(final int n) {
        final ArrayList arrayList = this.cache.removeOverflow(n);
        if (!arrayList.isEmpty()) {
            logDebug(this.cacheTag, new DispatchingThunk(10, arrayList, this));
            for (final ResolvedAd instance : (ArrayList<ResolvedAd>) arrayList) {
                this.loader.release(instance.loadable);
                // Launches on the store's scope so that handling the dropped instance does not
                // block the caller.
                nc.J_2.D(this.scope, null, null, new IndexedLambda(instance, null), 3);
            }
        }
    }

    public static final String describeRemoving$lambda$10(List i, CardIcons ministat) {
        return "removing " + i.size() + " size " + ministat.cache.items.size();
    }

    /**
     * Duplicates are detected by loadable, not by equality of the whole ad; a duplicate is
     * rejected but the capacity trim still runs.
     */
    @Override
    public final boolean addInstance(@NotNull ResolvedAd resolvedAd) {
        Iterable elements = this.cache.getAll();
        ArrayList result = new ArrayList(kotlin.collections.K_2.s(elements, 10));
        for (Object item$iv$iv : (Iterable) elements) {
            ResolvedAd it = (ResolvedAd) item$iv$iv;
            result.add(it.loadable);
        }
        if (result.contains(resolvedAd.loadable)) {
            // The trim runs even when nothing was added, so the size stays bounded at capacity on
            // both paths.
            expireByRemoval(this.capacity);
            logInfo(this.cacheTag, new PairCall(resolvedAd, this, 2));
            return false;
        }
        boolean added = this.cache.items.add(resolvedAd);
        logInfo(this.cacheTag, new ActionRunner(resolvedAd, added, this, 3));
        logDebug(this.cacheTag, new ThunkSupplier(added, this, 8));
        if (added) {
            onInstanceAdded(resolvedAd);
        }
        // The trim runs after the add notification, so an ad added beyond capacity may be
        // announced and then dropped at once.
        expireByRemoval(this.capacity);
        return added;
    }

    public static final String describeExists$lambda$7(ResolvedAd i, CardIcons ministat) {
        return "Instance " + i + " exists in cache, cache size = " + ministat.cache.items.size();
    }

    @Override
    public final void unregisterObserver(@NotNull PromiseStoreListener observer) {
        Boolean unregistered;
        CopyOnWriteArrayList<PromiseStoreListener> copyOnWriteArrayList1 = observers.get(this.key);
        if (copyOnWriteArrayList1 != null) {
            unregistered = Boolean.valueOf(copyOnWriteArrayList1.remove(observer));
        } else {
            unregistered = null;
        }
        logDebug(this.cacheTag, new InstanceValue(observer, unregistered, this, 1));
    }

    /**
     * Notifies only when the instance was actually present; removing an absent instance does
     * nothing.
     */
    public final void removeInstance(final ResolvedAd instance) {
        ResolvedAd resolvedAd = this.cache.items.remove(instance) ? instance : null;
        if (resolvedAd != null) {
            logDebug(this.cacheTag, new PairCall(resolvedAd, this, 0));
            onInstanceExpired(resolvedAd);
        }
    }
}
