/*
 * Implements WaterfallSearchApi by turning domain requests into wire DTOs, sending them through
 * the CacheWaterfallApi client and turning the reply into a MediationResponse. find builds the
 * first waterfall request for a placement. findNext builds the follow-up request after a network
 * has been tried, carrying that network's instances, notify parameters, bid strategies and
 * discarded cached instances. Both methods follow the same path: assemble the DTO, make the
 * matching client call, then pass a successful reply with a body to segmentationStatsMapper
 * together with an ad lifecycle. Any other reply throws an IllegalStateException inside the
 * handleRequest block, whose result is the returned Either.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.handleRequest
import java.util.Locale
import kotlin.time.DurationUnit

/**
 * Holds no state beyond its two collaborators. The client performs the network calls and the
 * mapper converts each reply body into the domain result, so both methods depend only on their
 * request argument.
 */
internal class WaterfallRepositoryDefault(
    private val client: CacheWaterfallApi,
    private val segmentationStatsMapper: SegmentationStatsMapper,
) : WaterfallSearchApi {
    /**
     * Sends the initial waterfall request. Bid results are flattened into one list and device and
     * app state are copied into DTOs. Optional parts such as banner size and debugging stay null
     * when the request lacks them.
     */
    override suspend fun find(request: WaterfallRequest): Either<HttpError, MediationResponse> =
        handleRequest {
            // A blank userId is sent as null. Install time is cut by integer division, so 5_999 ms
            // becomes 5. Session durations are truncated to whole seconds, so 90.7 s is sent as
            // 90. firstEcpms keys are replaced by their value field.
            val req =
                WaterfallRequestDto(
                    sessionId = request.sessionId,
                    request = StatsParamsMapper.map(request.appDetails),
                    lu = LuMapper.map(request.appDetails),
                    placementId = request.placementId,
                    lifecycleId = request.lifecycleId,
                    type = request.type.value,
                    isTest = request.isTest,
                    isVerbose = request.isVerbose,
                    bannerPartners = request.extras,
                    // Secondary bid results are listed before the primary ones
                    primaryItems =
                        request.bidResults.secondaryItems.map { item ->
                            val bidderInfo = item.configuration.id
                            // Each secondary entry carries its configuration's device instance id
                            // and bid type in addition to the bidder id, while primary entries
                            // send null for both.
                            val device = item.configuration.device.instanceId
                            // The name is lowercased under Locale.US, so the text does not change
                            // with the device's default locale. A null bid type yields null.
                            val deviceBidType = item.configuration.device.bidType?.name?.lowercase(Locale.US)
                            // The duration is truncated to whole milliseconds, so 1.9 ms is sent
                            // as 1.
                            val latency = item.latency.inWholeMilliseconds
                            // On success the bid's ecpm and params are sent with no error code. On
                            // failure ecpm is null, params are empty and the error is reduced to
                            // its code. Latency is kept in both cases.
                            when (val result = item.value) {
                                is Either.Success ->
                                    PrebidDto(
                                        instanceId = bidderInfo,
                                        device = device,
                                        deviceBidType = deviceBidType,
                                        ecpm = result.value.ecpm,
                                        params = result.value.params,
                                        latency = latency,
                                        errorCode = null,
                                    )
                                is Either.Error ->
                                    PrebidDto(
                                        instanceId = bidderInfo,
                                        device = device,
                                        deviceBidType = deviceBidType,
                                        ecpm = null,
                                        params = emptyMap(),
                                        latency = latency,
                                        errorCode = result.error.toErrorCode(),
                                    )
                            }
                        } +
                            request.bidResults.primaryItems.map {
                                // Primary entries never send an ecpm, even on success. On failure
                                // their latency is also null, whereas secondary failures keep
                                // theirs.
                                when (val result = it.value) {
                                    is Either.Success ->
                                        PrebidDto(
                                            instanceId = it.configuration.instanceId,
                                            device = null,
                                            deviceBidType = null,
                                            ecpm = null,
                                            params = result.value.params,
                                            latency = it.latency.inWholeMilliseconds,
                                            errorCode = null,
                                        )
                                    is Either.Error ->
                                        PrebidDto(
                                            instanceId = it.configuration.instanceId,
                                            device = null,
                                            deviceBidType = null,
                                            ecpm = null,
                                            params = emptyMap(),
                                            latency = null,
                                            errorCode = result.error.toErrorCode(),
                                        )
                                }
                            },
                    devicePartners = DeviceDTO.fromDeviceInfo(request.device),
                    appStatus =
                        AppStatus(
                            visibility = request.appStatus.visibility,
                            readyPartners = request.appStatus.readyPartners,
                            memoryAppUsage = request.appStatus.memoryAppUsage,
                            memoryAppFree = request.appStatus.memoryAppFree,
                            memoryAppThreshold = request.appStatus.memoryAppThreshold,
                            lastExitReason = request.appStatus.lastExitReason,
                        ),
                    bannerSize = request.bannerSize?.let { banner ->
                        PlacementSizeDTO(
                            width = banner.width,
                            height = banner.height,
                        )
                    },
                    userProperties =
                        UserPropertiesDto(
                            userId = request.userProperties.userId?.takeIf { it.isNotBlank() },
                            // Install date in seconds since epoch
                            installTime = request.userProperties.installDate?.time?.div(1000),
                            purchases = request.userProperties.purchaseSummary?.numberOfPurchases,
                            totalSpent = request.userProperties.purchaseSummary?.totalAmountSpent,
                            currencyCode = request.userProperties.purchaseSummary?.currencyCode,
                            customProperties = request.userProperties.customProperties.all,
                        ),
                    customProperties = request.customProperties.all,
                    consentPayload = ConsentPayloadDto.create(request.consent),
                    sessionStatsDto =
                        request.lifecycleScope.sessionStats.let { stats ->
                            SessionStatsDto(
                                timeSinceLaunch = stats.timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                                timeSinceBackground = stats.timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                                sessionCount = stats.sessionCount,
                                firstEcpms = stats.firstEcpms?.mapKeys { it.key.value },
                            )
                        },
                    impressionCounterDto =
                        request.adLifecycle.let {
                            // timeSinceCreation and timeSinceBackground are always null. The
                            // duration is createdAt when it is present, otherwise the time elapsed
                            // since snapshotOverallTime. For example, createdAt null, now 500 and
                            // snapshot 200 give 300.
                            ImpressionCounterDto(
                                timeSinceCreation = null,
                                timeSinceBackground = null,
                                lastLifecycleDurationInSeconds = it.createdAt ?: (it.timeProvider.now() - it.snapshotOverallTime),
                                count = it.lifecycleCount,
                            )
                        },
                    sessionScopeDto = SessionScopeDto.fromResponse(request.sessionScope),
                    cachesState = CachesStateDto.create(request.cachesState),
                    lastDispatchedWaterfallEvents = WaterfallEventDto.fromResponse(request.behavioralStatsReportTimeSeries),
                    sessionReports = SessionReportDto.toSessionReports(request.behavioralStatsReportTimeSeries?.sessionReports),
                    debugging =
                        request.debugging?.let {
                            // Only built when debugging is set. Each targeted A/B entry keeps its
                            // id and group, and excludeEps is passed through unchanged.
                            DebuggingDto(
                                targetedABs =
                                    it.targetedABs.map { ab ->
                                        TargetABDto(
                                            id = ab.id,
                                            group = ab.group,
                                        )
                                    },
                                excludeEps =
                                    it.excludeEps,
                            )
                        },
                )
            // placementId and type are read back from the built DTO, so the call arguments match
            // the request body.
            val response = client.fetchWaterfall(req, req.placementId, req.type)
            // A successful reply with a non-null body goes to the mapper along with the request's
            // ad lifecycle. A failed status or an empty body both reach error(), which throws
            // IllegalStateException with the code and message joined by a dash.
            when {
                response.response.isSuccessful && response.value != null -> segmentationStatsMapper.map(response.value!!, request.adLifecycle)
                else -> error("${response.response.errorCode} - ${response.response.errorMessage}")
            }
        }

    /**
     * Requests the next step of a waterfall after a network has been tried. It repeats the shared
     * parts of find (user properties, session stats, consent, caches state and event reports). It
     * adds the network's instances, its cached report instance, notify parameters and the fixed
     * strategies from BidStrategies.
     */
    override suspend fun findNext(request: AdRequest): Either<HttpError, MediationResponse> =
        handleRequest {
            // notifyParams falls back to an empty map when the network has none.
            // sdkDiscardedCachedInstances stays null when the request lists no discarded
            // instances, and each listed one keeps its id, loss ecpm and notify params.
            val cacheRequest =
                WaterfallResultRequestDTO(
                    sessionId = request.sessionId,
                    request = StatsParamsMapper.map(request.appDetails),
                    lu = LuMapper.map(request.appDetails),
                    placementId = request.placementId,
                    lifecycleId = request.lifecycleId,
                    networkId = request.network.id,
                    isTest = request.isTest,
                    isVerbose = request.isCached,
                    instances = request.network.instances.toAdResults(),
                    cachedReportInstance = request.network.networkInstance?.toAdEvent(),
                    customProperties = request.customProperties.all,
                    userProperties =
                        UserPropertiesDto(
                            userId = request.userProperties.userId?.takeIf { it.isNotBlank() },
                            // Install date in seconds since epoch
                            installTime = request.userProperties.installDate?.time?.div(1000),
                            purchases = request.userProperties.purchaseSummary?.numberOfPurchases,
                            totalSpent = request.userProperties.purchaseSummary?.totalAmountSpent,
                            currencyCode = request.userProperties.purchaseSummary?.currencyCode,
                            customProperties = request.userProperties.customProperties.all,
                        ),
                    type = request.type.value,
                    devicePartners = DeviceDTO.fromDeviceInfo(request.deviceInfo),
                    extras = request.extras,
                    notifyParams = request.network.notifyParams ?: mapOf(),
                    defaultStrategies = BidStrategies.defaultStrategies,
                    fastStrategy = BidStrategies.fastStrategy,
                    basicStrategy = BidStrategies.basicStrategy,
                    consentPayload = ConsentPayloadDto.create(request.consent),
                    impressionCounterDto =
                        request.network.adLifecycle.let {
                            // Unlike find, the counter here is read from the network's
                            // adLifecycle, while the mapping after the call uses the request's own
                            // adLifecycle.
                            ImpressionCounterDto(
                                timeSinceCreation = null,
                                timeSinceBackground = null,
                                lastLifecycleDurationInSeconds = it.createdAt ?: (it.timeProvider.now() - it.snapshotOverallTime),
                                count = it.lifecycleCount,
                            )
                        },
                    sessionStatsDto =
                        request.timing.sessionStats.let { stats ->
                            SessionStatsDto(
                                timeSinceLaunch = stats.timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                                timeSinceBackground = stats.timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                                sessionCount = stats.sessionCount,
                                firstEcpms = stats.firstEcpms?.mapKeys { it.key.value },
                            )
                        },
                    adLifecycle = AdLifecycleDto(request.lifecycleInfo.id),
                    sdkDiscardedCachedInstances = request.discardedCachedInstances?.map { sdr -> DiscardedCachedInstanceDto(sdr.id, sdr.lossEcpm, sdr.notifyParams) },
                    sessionScopeDto = SessionScopeDto.fromResponse(request.sessionScope),
                    cachesState = CachesStateDto.create(request.cachesState),
                    waterfallInfo = WaterfallInfoDto(request.waterfallInfo.id),
                    lastDispatchedWaterfallEvents = WaterfallEventDto.fromResponse(request.behavioralStatsReportTimeSeries),
                    sessionReports = SessionReportDto.toSessionReports(request.behavioralStatsReportTimeSeries?.sessionReports),
                )
            // The session and lifecycle ids come from the built DTO, so the call arguments match
            // the body.
            val response = client.fetchNextWaterfall(cacheRequest, cacheRequest.sessionId, cacheRequest.lifecycleId)
            // Same outcome rules as find: only a successful reply with a body is mapped, and
            // anything else throws IllegalStateException with the error code and message.
            when {
                response.response.isSuccessful && response.value != null -> segmentationStatsMapper.map(response.value!!, request.adLifecycle)
                else -> error("${response.response.errorCode} - ${response.response.errorMessage}")
            }
        }
}
