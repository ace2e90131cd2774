/*
 * Builds a map of device hardware properties whose keys are lower-cased, with more entries at
 * higher MemoryLevel values. Every level includes manufacturer, model and brand. Levels with
 * ordinal 2 and up add density, pixel size and orientation, and ordinal 3 and up add build
 * details. init supplies the Resources that the display values are read from. Before init or after
 * close, density and pixel sizes come out as 0 and orientation as portrait.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceInfoProvider implements MemoryStatsSource {

    @Nullable
    public Resources resources;
    /**
     * Level used in place of UNSET, so an unset request returns the fullest map.
     */
    @NotNull
    public final MemoryLevel defaultLevel = MemoryLevel.HIGH;

    public DeviceInfoProvider() {
    }

    /**
     * The int argument is ignored; this builds the same object as the no-argument constructor.
     */
    public DeviceInfoProvider(int i) {
    }

    @Override
    public final void init(@NotNull Application application) {
        this.resources = application.getResources();
    }

    @Override
    @NotNull
    public final Map<String, Object> collectProperties(@NotNull MemoryLevel level) {
        int densityDpi;
        int heightPixels;
        Map mediumProperties;
        Map highProperties;
        level.getClass();
        // UNSET is replaced before the ordinal checks below, so it never selects the smallest map.
        if (level == MemoryLevel.UNSET) {
            level = this.defaultLevel;
        }
        // Keys end up as, for example, "hardware_manufacturer".
        Map baseProperties = MapsKt.mapOf(new Pair[]{new Pair<>(LocaleStringUtils.toLowerCase(Locale.US, "HARDWARE_MANUFACTURER", Locale.US), Build.MANUFACTURER), new Pair<>("HARDWARE_MODEL".toLowerCase(Locale.US), Build.MODEL), new Pair<>("HARDWARE_BRAND".toLowerCase(Locale.US), Build.BRAND)});
        Resources resources = this.resources;
        int widthPixels = 0;
        DisplayMetrics displayMetrics3;
        // A missing Resources or DisplayMetrics gives 0 instead of throwing; the height and width
        // reads below follow the same rule.
        if (resources == null || (displayMetrics3 = resources.getDisplayMetrics()) == null) {
            densityDpi = 0;
        } else {
            densityDpi = displayMetrics3.densityDpi;
        }
        Resources resources2 = this.resources;
        DisplayMetrics displayMetrics2;
        if (resources2 == null || (displayMetrics2 = resources2.getDisplayMetrics()) == null) {
            heightPixels = 0;
        } else {
            heightPixels = displayMetrics2.heightPixels;
        }
        Resources resources3 = this.resources;
        if (resources3 != null) {
            DisplayMetrics displayMetrics = resources3.getDisplayMetrics();
            if (displayMetrics != null) {
                widthPixels = displayMetrics.widthPixels;
            }
        }
        // For example, a level at ordinal 1 yields only the three base entries.
        if (level.ordinal() < 2) {
            mediumProperties = MapsKt.emptyMap();
        } else {
            Pair densityPair = new Pair<>("HARDWARE_DENSITY_DPI".toLowerCase(Locale.US), densityDpi);
            // Width and height are swapped when the device is not in portrait orientation
            Resources widthResources = this.resources;
            // Orientation 1 is portrait. In landscape with widthPixels 2400 and heightPixels 1080,
            // this reports width 1080 and height 2400, keeping both values in portrait terms.
            Integer width = widthResources == null || widthResources.getConfiguration().orientation == 1 ? widthPixels : heightPixels;
            Pair widthPair = new Pair<>("HARDWARE_PIXELS_WIDTH".toLowerCase(Locale.US), width);
            Resources heightResources = this.resources;
            // When resources is null, height falls back to heightPixels, which is 0 in that case.
            Integer height = heightResources != null && heightResources.getConfiguration().orientation != 1 ? widthPixels : heightPixels;
            Pair heightPair = new Pair<>("HARDWARE_PIXELS_HEIGHT".toLowerCase(Locale.US), height);
            Resources orientationResources = this.resources;
            String orientation = orientationResources == null || orientationResources.getConfiguration().orientation == 1 ? "portrait" : "landscape";
            mediumProperties = MapsKt.mapOf(densityPair, widthPair, heightPair, new Pair<>("HARDWARE_ORIENTATION".toLowerCase(Locale.US), orientation));
        }
        // Build details need ordinal 3 or more, so a level at ordinal 2 gets display entries but
        // none of these.
        if (level.ordinal() < 3) {
            highProperties = MapsKt.emptyMap();
        } else {
            Pair[] pairArr = new Pair[8];
            pairArr[0] = new Pair<>("HARDWARE_DEVICE".toLowerCase(Locale.US), Build.DEVICE);
            pairArr[1] = new Pair<>("HARDWARE_BOARD".toLowerCase(Locale.US), Build.BOARD);
            pairArr[2] = new Pair<>("HARDWARE_TYPE".toLowerCase(Locale.US), Build.TYPE);
            pairArr[3] = new Pair<>("HARDWARE_TAGS".toLowerCase(Locale.US), Build.TAGS);
            pairArr[4] = new Pair<>("HARDWARE_HOST".toLowerCase(Locale.US), Build.HOST);
            pairArr[5] = new Pair<>("HARDWARE_PRODUCT".toLowerCase(Locale.US), Build.PRODUCT);
            pairArr[6] = new Pair<>("HARDWARE_DISPLAY".toLowerCase(Locale.US), Build.DISPLAY);
            pairArr[7] = new Pair<>("HARDWARE_HWD".toLowerCase(Locale.US), Build.HARDWARE);
            highProperties = MapsKt.mapOf(pairArr);
        }
        // Later maps win on duplicate keys, but the three maps share no keys, so every entry
        // survives.
        return MapsKt.plus(MapsKt.plus(baseProperties, mediumProperties), highProperties);
    }

    @Override
    public final void close() {
        this.resources = null;
    }
}
