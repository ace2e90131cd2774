/*
 * Holds process-wide SDK configuration in static fields behind a singleton that serves it through
 * SdkInfoProvider. Each field starts with a default (empty lists, null configs, fixed numeric
 * settings). None is final, so any code can replace a field. Getters read the field's current
 * value on each call, so callers see whatever was assigned last.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WaterfallConfigRegistry implements SdkInfoProvider {
    @NotNull
    public static final WaterfallConfigRegistry INSTANCE = new WaterfallConfigRegistry();
    @NotNull
    public static List<Partner> adapterConfigs = (List) EmptyList.INSTANCE;
    @Nullable
    public static Describable currentConfig = null;
    @NotNull
    public static String fallbackName = "";
    @NotNull
    public static AdRepositoryConfig settings = new AdRepositoryConfig((List) EmptyList.INSTANCE, null, null, null);
    /**
     * Returned by getLogger.
     */
    @NotNull
    public static InitParams2 timeouts = new InitParams2(5000L, 5000L, 10000L);
    @Nullable
    public static InstanceCachingConfig pendingState = null;
    @Nullable
    public static List<ABTest> networkList = null;
    /**
     * primaryBackoff and secondaryBackoff share their second and third arguments and differ only
     * in the first.
     */
    @NotNull
    public static BackoffPolicy.EnabledBackoff primaryBackoff = new BackoffPolicy.EnabledBackoff(5000, 2.0f, 120000);
    @NotNull
    public static BackoffPolicy.EnabledBackoff secondaryBackoff = new BackoffPolicy.EnabledBackoff(2000, 2.0f, 120000);
    @NotNull
    public static InitSettings initSettings = new InitSettings();
    @NotNull
    public static StatsParams retentionPolicy = new StatsParams(24, 168);
    @NotNull
    public static EventsConfig waterfallFilter = new EventsConfig(null, new BatchNotifierConfiguration((List) EmptyList.INSTANCE, 1, 5000L, false));

    @Override
    @NotNull
    public final String getVersion() {
        String str;
        Describable currentConfig2 = currentConfig;
        // Falls back to fallbackName, empty by default, when there is no current config or its
        // session id is null.
        return (currentConfig2 == null || (str = currentConfig2.describe()) == null) ? fallbackName : str;
    }

    @Override
    @NotNull
    public final DebuggingSettings getConfig() {
        // Resolved afresh from initSettings on each call, so a replaced initSettings takes effect
        // at once.
        return TestModeResolver.resolve(initSettings);
    }

    @Override
    @NotNull
    public final AdRepositoryConfig getSettings() {
        return settings;
    }

    @Override
    @NotNull
    public final InitParams2 getLogger() {
        return timeouts;
    }

    @NotNull
    public final List<Partner> getAdapterConfigs() {
        return adapterConfigs;
    }

    @NotNull
    public final InstanceFilter getNetworksFor(@NotNull AdType adType) {
        EventsSampling sampling = waterfallFilter.getSampling();
        // With no sampling, each call returns a new AcceptAllFilter. Otherwise the sampling
        // chooses the filter for the given ad type.
        return sampling != null ? sampling.filterFor(adType) : new AcceptAllFilter();
    }
}
