/*
 * Keeps an insertion-ordered map from a string key to a pair of ad type and string value, and logs
 * each change to it. addAdObject and removeAdObject each log an info message before changing the
 * map and a debug dump of the whole map afterwards, all under the shared registry tag. Each
 * message is built inside a lambda, so its string is only made when the logger calls that
 * supplier.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.LinkedHashMap;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class AdObjectsRegistry {

    @NotNull
    public final LinkedHashMap adObjects = new LinkedHashMap();

    public AdObjectsRegistry(@NotNull ModuleInitializer moduleInitializer) {
    }

    public static final String removingAdObjectMessage(String key) {
        return "Removing ad object: " + key;
    }

    public static final String addingLoadedAdObjectMessage$lambda$1(AdType adType, String first, String second) {
        return "Adding loaded ad object: " + adType + " " + first + ": " + second;
    }

    public static final String loadedAdObjectsLog$lambda$2(AdObjectsRegistry adObjectsRegistry) {
        return "Loaded ad objects: " + adObjectsRegistry.adObjects;
    }

    public static final String loadedAdObjectsState$lambda$0(AdObjectsRegistry adObjectsRegistry) {
        return "Loaded ad objects: " + adObjectsRegistry.adObjects;
    }

    public final void addAdObject(@NotNull String key, @NotNull String value, @NotNull AdType adType) {
        // getClass on key and adType throws NullPointerException at once if either one is null.
        key.getClass();
        adType.getClass();
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String tag = AdObjectsLogTag.adObjectsLogTag;
        xMediatorLogger.info_brL6HTI(tag, () -> addingLoadedAdObjectMessage$lambda$1(adType, key, value));
        // put replaces any pair already stored under the same key. For example, adding key a twice
        // leaves only the second pair.
        this.adObjects.put(key, new Pair(adType, value));
        xMediatorLogger.debug_brL6HTI(tag, () -> loadedAdObjectsState$lambda$0(this));
    }

    public final void removeAdObject(@NotNull String key) {
        key.getClass();
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String tag = AdObjectsLogTag.adObjectsLogTag;
        xMediatorLogger.info_brL6HTI(tag, () -> removingAdObjectMessage(key));
        // Removing an absent key leaves the map unchanged, but both log lines are still written.
        this.adObjects.remove(key);
        xMediatorLogger.debug_brL6HTI(tag, () -> loadedAdObjectsLog$lambda$2(this));
    }
}
