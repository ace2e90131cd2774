/*
 * Keeps ad results keyed by ad id in a ConcurrentHashMap, so they can be looked up, stored and
 * taken out from any thread. Each hit, store and removal is logged under the c2sTag.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.concurrent.ConcurrentHashMap;

public final class AdObjectCache<T> {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();

    /**
     * Logs only on a hit; a miss returns null quietly. A null adId throws before the map is read.
     */
    public final Object get(String adId) {
        adId.getClass();
        Object entry = this.entries.get(adId);
        if (entry != null) {
            XMediatorLogger logger = XMediatorLogger.INSTANCE;
            String str = LogTags.c2sTag;
            kotlin.jvm.functions.Function0<String> message = () -> "Returning cached ad result for " + adId;
            logger.info_brL6HTI(str, message);
            return entry;
        }
        return null;
    }

    /**
     * Replaces any result already stored under adId. ConcurrentHashMap rejects null values, so obj
     * must be non-null.
     */
    public final void put(Object obj, String adId) {
        adId.getClass();
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        String str = LogTags.c2sTag;
        kotlin.jvm.functions.Function0<String> message = () -> "Storing ad result for " + adId;
        logger.info_brL6HTI(str, message);
        this.entries.put(adId, obj);
    }

    /**
     * Returns true only when an entry was present and removed. Because ConcurrentHashMap.remove is
     * atomic, when several callers race on one id exactly one of them sees true.
     */
    public final boolean remove(String adId) {
        adId.getClass();
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        String str = LogTags.c2sTag;
        kotlin.jvm.functions.Function0<String> message = () -> "Removing ad result for " + adId;
        logger.info_brL6HTI(str, message);
        return this.entries.remove(adId) != null;
    }
}
