/*
 * Builds the two request payloads for one placement and ad type from fixed settings and a set of
 * injected providers. createWaterfallResponse builds a WaterfallRequest, and createAdResponse
 * builds an AdRequest2 from an InternalLoadResult; the two share most fields. Nothing is stored
 * between calls. Each call queries the providers again, so device, user, consent and stats values
 * come from the time of that call. Both methods suspend and must be called from a coroutine.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.Debugging

/**
 * Both payloads send autoRefresh as isTestSuite and enableLogging as verboseLogging, so a change
 * to either flag affects both payloads.
 */
internal class AdRequestContext(
    val placement: String,
    val adType: AdType,
    val autoRefresh: Boolean,
    val enableLogging: Boolean,
    val requestConfig: AppDetails,
    val adapterRegistry: SuspendTask,
    val userPropertiesProvider: UserPropertiesHolder,
    val sessionProvider: AppStateProvider,
    val bannerSize: Banner.Size?,
    val waterfallExecutor: ProviderHandle,
    val eventFactory: AdRequestFactory2,
    val requestIdProvider: CacheStatsProvider,
    val sequenceProvider: NameResolver,
    val repository: InstanceStore,
    val deviceInfoProvider: InstanceHolder,
    val abTestService: ABTestService,
) {
    /**
     * Builds the request sent before any load result exists. requestId comes from the lifecycle's
     * lifecycleId. lastMediationMetaInfo is always looked up under the fixed name "m". The payload
     * includes appState and the A/B test debugging data, which createAdResponse leaves out.
     */
    suspend fun createWaterfallResponse(
        adLifecycle: AdLifecycle,
        bundle: MediationDataBundle,
        customProperties: CustomProperties,
        extras: Map<*, *>,
    ): WaterfallRequest {
        // Named arguments are evaluated in the order written here, so the provider calls run one
        // after another in this order, starting with the device lookup.
        return WaterfallRequest(
            sdkVersion = WaterfallConfigRegistry.getVersion(),
            isTestSuite = autoRefresh,
            verboseLogging = enableLogging,
            adType = adType,
            placementId = placement,
            requestId = adLifecycle.lifecycleId,
            adLifecycle = adLifecycle,
            customProperties = customProperties,
            mediationDataBundle = bundle,
            extras = extras,
            bannerSize = bannerSize,
            appDetails = requestConfig,
            device = adapterRegistry.execute(),
            userProperties = userPropertiesProvider.getUserProperties(),
            appState = sessionProvider.get(),
            globalCConsent = waterfallExecutor.load(),
            globalStatsReport = eventFactory.create(GlobalStatsReport.Trigger.SDK_EVENT),
            callId = requestIdProvider.currentScope(),
            lastMediationMetaInfo = sequenceProvider.getByName("m"),
            behavioralInformation = deviceInfoProvider.getInstance(),
            debugging = abTestService.getDebugging(),
        )
    }

    /**
     * Builds the follow-up request once a load result is known. requestId and adLifecycle come
     * from adRequestResult, and waterfallResponse comes from its waterfallInfo. metaId is looked
     * up by phase.name, so each phase reads its own sequence entry rather than the fixed "m".
     */
    suspend fun createAdResponse(
        adRequestResult: InternalLoadResult,
        phase: NextWaterfallPhase,
        bundle: MediationDataBundle,
        customProperties: CustomProperties,
        extras: Map<*, *>,
    ): AdRequest2 {
        // Fetched before any provider below is queried, so the instance list is a snapshot taken
        // at the start of this call.
        val instances = repository.getAll()
        return AdRequest2(
            sdkVersion = WaterfallConfigRegistry.getVersion(),
            isTestSuite = autoRefresh,
            verboseLogging = enableLogging,
            adType = adType,
            device = adapterRegistry.execute(),
            appDetails = requestConfig,
            placementId = placement,
            userProperties = userPropertiesProvider.getUserProperties(),
            mediationDataBundle = bundle,
            globalStatsReport = eventFactory.create(GlobalStatsReport.Trigger.SDK_EVENT),
            globalCConsent = waterfallExecutor.load(),
            customProperties = customProperties,
            requestId = adRequestResult.adLifecycle.lifecycleId,
            callId = requestIdProvider.currentScope(),
            metaId = sequenceProvider.getByName(phase.name),
            adLifecycle = adRequestResult.adLifecycle,
            extras = extras,
            request = adRequestResult,
            instances = instances,
            waterfallResponse = adRequestResult.waterfallInfo,
            behavioralInformation = deviceInfoProvider.getInstance(),
            nextWaterfallPhase = phase,
        )
    }
}
