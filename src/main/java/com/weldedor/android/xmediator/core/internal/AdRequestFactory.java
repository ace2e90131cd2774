/*
 * Builds one WaterfallRunner for each ad request. The constructor stores fifteen collaborators
 * plus the WaterfallConfigRegistry singleton. createAdRequest combines them with the placement,
 * request id, notifier, optional banner size and format into an AdRequestContext. It then picks
 * the test-mode or default waterfall search source and wires a controller and result builders into
 * the runner. Each call creates fresh context, creator, listener and builder objects, and the
 * factory's fields are final, so the factory keeps no per-request state.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRequestFactory implements AdLoaderProvider {
    public final @NotNull WaterfallSearchApi defaultAdUnits;
    public final @NotNull WaterfallSearchApi testModeAdUnits;
    public final @NotNull LazyDependencies adUnitProvider;
    public final @NotNull TimeSource configSource;
    public final @NotNull StatsRepository adapterResolver;
    public final @NotNull AppDetails bannerRepository;
    public final @NotNull SuspendTask mediationFactory;
    public final @NotNull UserPropertiesHolder waterfallResolver;
    public final @NotNull AppStateProvider sizeProvider;
    public final @NotNull ProviderHandle userPropertiesSource;
    public final @NotNull AdRequestFactory2 waterfallRepository;
    public final @NotNull ProviderCache adapterFactory;
    public final @NotNull InstanceStore bidderRepository;
    public final @NotNull WaterfallConfigRegistry adQualityCache;
    public final @NotNull InstanceHolder errorTracker;
    public final @NotNull ABTestService abTestService;

    public AdRequestFactory(WaterfallSearchApi waterfallSearchApi, TestModeWaterfallRepository testModeWaterfallRepository, LazyDependencies eventSyncDependencies, UptimeClock uptimeClock, StatsRepository statsRepository, AppDetails appDetails, SuspendTask suspendTask, UserPropertiesHolder userPropertiesHolder, AppStateProvider appStateProvider, DefaultConsentStateProvider defaultConsentStateProvider, GlobalStatService globalStatService, ProviderCache providerCache, InstanceStore instanceStore, InstanceHolder instanceHolder, ABTestService aBTestService) {
        // adQualityCache is always this registry singleton rather than a constructor argument.
        WaterfallConfigRegistry waterfallConfigRegistry = WaterfallConfigRegistry.INSTANCE;
        // Each argument is null-checked through getClass(), so a missing dependency throws
        // NullPointerException at construction time.
        waterfallSearchApi.getClass();
        testModeWaterfallRepository.getClass();
        eventSyncDependencies.getClass();
        uptimeClock.getClass();
        statsRepository.getClass();
        appDetails.getClass();
        suspendTask.getClass();
        userPropertiesHolder.getClass();
        appStateProvider.getClass();
        defaultConsentStateProvider.getClass();
        globalStatService.getClass();
        providerCache.getClass();
        instanceStore.getClass();
        instanceHolder.getClass();
        aBTestService.getClass();
        this.defaultAdUnits = waterfallSearchApi;
        // The test-mode repository is kept as a second WaterfallSearchApi so that createAdRequest
        // can choose the source on each call.
        this.testModeAdUnits = testModeWaterfallRepository;
        this.adUnitProvider = eventSyncDependencies;
        this.configSource = uptimeClock;
        this.adapterResolver = statsRepository;
        this.bannerRepository = appDetails;
        this.mediationFactory = suspendTask;
        this.waterfallResolver = userPropertiesHolder;
        this.sizeProvider = appStateProvider;
        this.userPropertiesSource = defaultConsentStateProvider;
        this.waterfallRepository = globalStatService;
        this.adapterFactory = providerCache;
        this.bidderRepository = instanceStore;
        this.adQualityCache = waterfallConfigRegistry;
        this.errorTracker = instanceHolder;
        this.abTestService = aBTestService;
    }

    @Override
    public final @NotNull WaterfallRunner createAdRequest(@NotNull String placementId, @NotNull String requestId, @NotNull NotifierService notifierService, @Nullable Banner.Size size, @NotNull AdFormat adFormat2) {
        placementId.getClass();
        requestId.getClass();
        adFormat2.getClass();
        this.adQualityCache.getClass();
        // TestModeResolver.resolve runs twice on the registry's current init settings. primaryFlag
        // is taken from the first result and secondaryFlag from the second.
        UsageStatisticsTracker usageStatisticsTracker = TestModeResolver.resolve(WaterfallConfigRegistry.initSettings);
        this.adQualityCache.getClass();
        UsageStatisticsTracker usageStatisticsTracker2 = TestModeResolver.resolve(WaterfallConfigRegistry.initSettings);
        // The InstanceCreator gets the current settings' cache report config and the pending
        // state's config, or null when pendingState is null. size may be null and is passed
        // unchanged to both the context and the controller.
        AdRequestContext adRequestContext = new AdRequestContext(placementId, AdTypeMapper.toAdType(adFormat2), usageStatisticsTracker.primaryFlag, usageStatisticsTracker2.secondaryFlag, this.bannerRepository, this.mediationFactory, this.waterfallResolver, this.sizeProvider, size, this.userPropertiesSource, this.waterfallRepository, new CacheStatsProvider(this.adapterFactory), new InstanceCreator(WaterfallConfigRegistry.settings.cacheReportConfig, WaterfallConfigRegistry.pendingState != null ? WaterfallConfigRegistry.pendingState.cacheReportConfig : null, this.adapterFactory.getProvider(adFormat2), AdErrorCode.adRequestStore.getCache(adFormat2)), this.bidderRepository, this.errorTracker, this.abTestService);
        // The developer test-mode flag is read on every call, so changing it affects only requests
        // created afterwards.
        WaterfallSearchApi waterfallSearchApi = DeveloperSettingsHelper.INSTANCE.getTestModeEnabled() ? this.testModeAdUnits : this.defaultAdUnits;
        // Two separate AdRequestBuilder instances over the same stats repository are made. One
        // goes into the controller built by createAdController and the other goes straight to the
        // runner.
        return new WaterfallRunner(placementId, adRequestContext, waterfallSearchApi, this.adUnitProvider, this.configSource, this.adapterResolver, requestId, notifierService, AdTypeMapper.toAdType(adFormat2), AdErrorCode.createAdController(this.configSource, requestId, adFormat2, size, new ProviderReadyListener(this.adapterFactory.getProvider(adFormat2)), new AdRequestBuilder(this.adapterResolver)), new AdRequestBuilder(this.adapterResolver));
    }
}
