/*
 * Reports memory figures as a key-to-number map whose detail grows with the requested level. init
 * binds an ActivityManager and fills a reused ActivityManager.MemoryInfo. collectProperties
 * refreshes that object at most once per interval and emits system totals in MB while it is held.
 * It adds Java runtime figures at level ordinal 2 or above, and Debug.MemoryInfo summary stats at
 * ordinal 3 or above. close drops the MemoryInfo, after which collectProperties returns an empty
 * map.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Debug;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MemoryInfoProvider implements MemoryStatsSource {

    /**
     * Used in place of UNSET when collectProperties picks a detail level; the constructor fixes it
     * at LOW.
     */
    @NotNull
    public final MemoryLevel defaultLevel;

    /**
     * Fixed at 3000 ms by the constructor; lastRefreshMs starts at 0, so the first
     * collectProperties call refreshes.
     */
    public final long refreshIntervalMs;

    public long lastRefreshMs;
    @Nullable
    public ActivityManager activityManager;
    @Nullable
    public ActivityManager.MemoryInfo memoryInfo;

    public MemoryInfoProvider() {
        // Delegates to the int constructor, which ignores its argument.
        this(0);
    }

    /**
     * Maps a {@link Debug.MemoryInfo} stat name to its reporting key, or an empty string when the stat is not reported.
     */
    public static String metricKey(Map.Entry entry) {
        // Only the eight summary names below get a key; any other stat name falls through to the
        // empty string, which collectProperties uses as its filter.
        switch ((String) entry.getKey()) {
            case "summary.java-heap":
                {
                    Locale locale = Locale.US;
                    return LocaleStringUtils.toLowerCase(locale, "MEMORY_HEAP_JAVA_USAGE", locale);
                }
            case "summary.total-pss":
                {
                    Locale locale = Locale.US;
                    return LocaleStringUtils.toLowerCase(locale, "MEMORY_APP_USAGE", locale);
                }
            case "summary.private-other":
                {
                    Locale locale = Locale.US;
                    return LocaleStringUtils.toLowerCase(locale, "MEMORY_HEAP_OTHER_USAGE", locale);
                }
            case "summary.native-heap":
                {
                    Locale locale = Locale.US;
                    return LocaleStringUtils.toLowerCase(locale, "MEMORY_HEAP_NATIVE_USAGE", locale);
                }
            case "summary.stack":
                {
                    Locale locale = Locale.US;
                    return LocaleStringUtils.toLowerCase(locale, "MEMORY_HEAP_STACK_USAGE", locale);
                }
            case "summary.system":
                {
                    Locale locale = Locale.US;
                    return LocaleStringUtils.toLowerCase(locale, "MEMORY_HEAP_SYSTEM_USAGE", locale);
                }
            case "summary.code":
                {
                    Locale locale = Locale.US;
                    return LocaleStringUtils.toLowerCase(locale, "MEMORY_HEAP_CODE_USAGE", locale);
                }
            case "summary.graphics":
                {
                    Locale locale = Locale.US;
                    return LocaleStringUtils.toLowerCase(locale, "MEMORY_HEAP_GRAPHIC_USAGE", locale);
                }
            default:
                break;
        }
        return "";
    }

    @Override
    public final void close() {
        // Once null, collectProperties skips the refresh and returns an empty map; no method of
        // this class assigns a new object.
        this.memoryInfo = null;
    }

    @Override
    public final void init(@NotNull Application application) {
        // "activity" is the name of the ActivityManager system service, which the cast relies on.
        Object systemService = application.getSystemService("activity");
        ActivityManager activityManager = (ActivityManager) systemService;
        this.activityManager = activityManager;
        // Fills memoryInfo right away, but lastRefreshMs is not set here, so the next
        // collectProperties call queries the system again.
        activityManager.getMemoryInfo(this.memoryInfo);
    }

    public MemoryInfoProvider(int i) {
        MemoryLevel memoryLevel = MemoryLevel.LOW;
        this.defaultLevel = memoryLevel;
        this.refreshIntervalMs = 3000L;
        this.memoryInfo = new ActivityManager.MemoryInfo();
    }

    @Override
    @NotNull
    public final Map<String, Object> collectProperties(@NotNull MemoryLevel level) {
        // System memory info is refreshed at most once per interval
        if (System.currentTimeMillis() - this.lastRefreshMs > this.refreshIntervalMs) {
            // The timestamp is taken before the query, so the next interval counts from here even
            // when activityManager is still null and nothing is fetched.
            this.lastRefreshMs = System.currentTimeMillis();
            ActivityManager activityManager = this.activityManager;
            if (activityManager != null && this.memoryInfo != null) {
                activityManager.getMemoryInfo(this.memoryInfo);
            }
        }
        // UNSET falls back to defaultLevel; the ordinal comparisons below then decide how many
        // sections are added.
        MemoryLevel memoryLevel = level == MemoryLevel.UNSET ? this.defaultLevel : level;
        if (this.memoryInfo == null) {
            return kotlin.collections.MapsKt.emptyMap();
        }
        Pair[] pairArr = new Pair[4];
        Locale US = Locale.US;
        String string = LocaleStringUtils.toLowerCase(US, "MEMORY_TOTAL", US);
        ActivityManager.MemoryInfo memoryInfo = this.memoryInfo;
        // Byte counts are divided by 1048576 with truncation, so a totalMem of 4,294,967,296 bytes
        // reports 4096 and 1,610,612,736 bytes reports 1536.
        pairArr[0] = new Pair(string, Long.valueOf(memoryInfo.totalMem / 1048576));
        pairArr[1] = new Pair("MEMORY_FREE".toLowerCase(US), Long.valueOf(this.memoryInfo.availMem / 1048576));
        String string3 = "MEMORY_FREE_PERCENTAGE".toLowerCase(US);
        double d = this.memoryInfo.availMem;
        // Works on the raw byte counts in floating point, then truncates: 1,073,741,824 free of
        // 4,294,967,296 total gives 25.
        pairArr[2] = new Pair(string3, Integer.valueOf((int) (((d / this.memoryInfo.totalMem) * 100))));
        pairArr[3] = new Pair("MEMORY_THRESHOLD".toLowerCase(US), Long.valueOf(this.memoryInfo.threshold / 1048576));
        Map systemStats = kotlin.collections.MapsKt.mapOf(pairArr);
        Map appStats;
        // Used memory is allocated minus free inside the current heap, but the free percentage is
        // measured against maxMemory: with max 256 MB and 64 MB used it reports 192 / 256 * 100 =
        // 75.
        if (memoryLevel.ordinal() >= 2) {
            Runtime runtime = Runtime.getRuntime();
            appStats = new LinkedHashMap();
            long usedMemory = runtime.totalMemory() - runtime.freeMemory();
            int freePercentage = (int) ((((double) runtime.maxMemory()) - usedMemory) / runtime.maxMemory() * 100);
            appStats.put("MEMORY_APP_USAGE".toLowerCase(US), Long.valueOf(usedMemory / 1048576));
            appStats.put("MEMORY_APP_FREE_PERCENTAGE".toLowerCase(US), Integer.valueOf(freePercentage));
            appStats.put("MEMORY_APP_MAX".toLowerCase(US), Long.valueOf(runtime.maxMemory() / 1048576));
        } else {
            appStats = kotlin.collections.MapsKt.emptyMap();
        }
        // Kotlin's plus builds a new map; on an equal key the right-hand map's value wins.
        Map combinedStats = kotlin.collections.MapsKt.plus(systemStats, appStats);
        Map debugStats;
        if (memoryLevel.ordinal() >= 3) {
            Debug.MemoryInfo memoryInfo6 = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo6);
            // Keys are stat names such as summary.java-heap, and values are numeric strings.
            Map<String, String> memoryStats = memoryInfo6.getMemoryStats();
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            for (Map.Entry entry : memoryStats.entrySet()) {
                // Keeps only entries that metricKey recognises, so the original stat names carry
                // into the next two maps.
                if (metricKey(entry).length() > 0) {
                    linkedHashMap2.put(entry.getKey(), entry.getValue());
                }
            }
            // Stats are reported in kB; convert to MB
            LinkedHashMap linkedHashMap3 = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(linkedHashMap2.size()));
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Long division, so 20480 becomes 20 and anything under 1024 becomes 0; a
                // non-numeric value would throw NumberFormatException.
                linkedHashMap3.put(key, Long.valueOf(Long.parseLong((String) value) / 1024));
            }
            debugStats = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(linkedHashMap3.size()));
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap3.entrySet()) {
                // metricKey still sees the original stat name here, so keys are renamed only in
                // this last copy.
                debugStats.put(metricKey(entry), entry.getValue());
            }
        } else {
            debugStats = kotlin.collections.MapsKt.emptyMap();
        }
        // Debug entries are merged last, so they override any equal key from the system or runtime
        // sections.
        return kotlin.collections.MapsKt.plus(combinedStats, debugStats);
    }
}
