/*
 * Creates the WaterfallRunner that loads an ad for an ad unit. The constructor only stores
 * collaborators in final fields. createAdLoader combines them with per-call values (two string
 * ids, a notifier, an optional banner size and the ad format) into an AdRequestContext. It then
 * picks the live or test-mode waterfall source and passes everything, plus an ad controller from
 * XMediatorComponents, to a new runner. Each call builds a new runner, controller and
 * AdRequestBuilder instances.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaxBanner implements AdLoaderProvider {
    @NotNull
    public final WaterfallSearchApi liveWaterfall;
    @NotNull
    public final WaterfallSearchApi testWaterfall;
    @NotNull
    public final LazyDependencies bannerSettings;
    @NotNull
    public final SdkSettings sdkSettings;
    @NotNull
    public final StatsRepository networkSettings;
    @NotNull
    public final AppDetails settingsRepository;
    @NotNull
    public final SuspendTask consentProvider;
    @NotNull
    public final UserPropertiesHolder loaderConfig;
    @NotNull
    public final AppStateProvider adapterFactory;
    @NotNull
    public final TimeoutProvider timeoutProvider;
    @NotNull
    public final AdRequestFactory2 waterfallProvider;
    @NotNull
    public final ProviderCache loaderFactory;
    @NotNull
    public final InstanceStore callbacks;
    @NotNull
    public final SdkInfoProvider registry;
    @NotNull
    public final InstanceHolder logger;
    @NotNull
    public final ABTestService abTestService;

    /**
     * Each parameter is stored as given: sdkSettings receives the UptimeClock, timeoutProvider the
     * TimeSource, and waterfallProvider the ProviderHandle.
     */
    public MaxBanner(@NotNull WaterfallSearchApi waterfallSearchApi, @NotNull TestModeWaterfallRepository testModeWaterfallRepository, @NotNull LazyDependencies lazyDependencies, @NotNull UptimeClock uptimeClock, @NotNull StatsRepository statsRepository, @NotNull AppDetails appDetails, @NotNull SuspendTask suspendTask, @NotNull UserPropertiesHolder userPropertiesHolder, @NotNull AppStateProvider appStateProvider, @NotNull TimeSource timeSource, @NotNull ProviderHandle providerHandle, @NotNull ProviderCache providerCache, @NotNull InstanceStore instanceStore, @NotNull InstanceHolder instanceHolder, @NotNull ABTestService aBTestService) {
        WaterfallConfigRegistry registry = WaterfallConfigRegistry.INSTANCE;
        this.liveWaterfall = waterfallSearchApi;
        this.testWaterfall = testModeWaterfallRepository;
        this.bannerSettings = lazyDependencies;
        this.sdkSettings = uptimeClock;
        this.networkSettings = statsRepository;
        this.settingsRepository = appDetails;
        this.consentProvider = suspendTask;
        this.loaderConfig = userPropertiesHolder;
        this.adapterFactory = appStateProvider;
        this.timeoutProvider = timeSource;
        this.waterfallProvider = providerHandle;
        this.loaderFactory = providerCache;
        this.callbacks = instanceStore;
        // registry is always the process-wide WaterfallConfigRegistry singleton rather than an
        // argument, so createAdLoader reads its current static config at call time.
        this.registry = registry;
        this.logger = instanceHolder;
        this.abTestService = aBTestService;
    }

    @Override
    @NotNull
    public final WaterfallRunner createAdLoader(@NotNull String str, @NotNull String str2, @NotNull NotifierService notifier, @Nullable Banner.Size size, @NotNull AdFormat adFormat) {
        AdType adType = AdTypeMapper.toAdType(adFormat);
        // Both flags come from the registry's config on each call, so a replaced initSettings
        // affects only loaders created afterwards.
        boolean testMode = this.registry.getConfig().testMode;
        boolean verboseLogging = this.registry.getConfig().verboseLogging;
        WaterfallConfigRegistry defaultRegistry = WaterfallConfigRegistry.INSTANCE;
        // The first string goes into both the context and the runner. str2 goes only to the runner
        // and the ad controller.
        AdRequestContext data = new AdRequestContext(str, adType, testMode, verboseLogging, this.settingsRepository, this.consentProvider, this.loaderConfig, this.adapterFactory, size, this.timeoutProvider, this.waterfallProvider, new CacheStatsProvider(this.loaderFactory), EmptyLookupSource.INSTANCE, this.callbacks, this.logger, this.abTestService);
        // The source follows DeveloperSettingsHelper's test-mode flag, not the registry's testMode
        // read above, so the two can differ.
        WaterfallSearchApi create = DeveloperSettingsHelper.INSTANCE.getTestModeEnabled() ? this.testWaterfall : this.liveWaterfall;
        AdType runnerAdType = AdTypeMapper.toAdType(adFormat);
        AtomicBoolean initialized = XMediatorComponents.initialized;
        // Two separate AdRequestBuilder instances wrap the same networkSettings: one for the
        // controller and one for the runner. The controller gets NoOpListener.INSTANCE as its
        // listener.
        return new WaterfallRunner(str, data, create, this.bannerSettings, this.sdkSettings, this.networkSettings, str2, notifier, runnerAdType, XMediatorComponents.createAdController(this.sdkSettings, str2, adFormat, size, NoOpListener.INSTANCE, new AdRequestBuilder(this.networkSettings)), new AdRequestBuilder(this.networkSettings));
    }
}
