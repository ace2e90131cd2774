/*
 * Converts one batch of recorded events into the request DTO for the analytics endpoint and posts
 * it through the API object held by the ConfigHolder. Each event becomes an AnalyticsEvent whose
 * timestamp is stored relative to the batch time, with user, device, consent, session and scope
 * data mapped to DTOs and the payload mapped by its concrete AdState2 type. App details,
 * behavioral time series and test and verbose flags are added once per request. A non-success HTTP
 * response is thrown as an exception, so callers see a failed send as an error.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.JsonObject
import kotlin.time.DurationUnit

private class SendBatchContinuation(private val repository: ConfigHolder, private val batch: BatchRequest) {
    suspend fun send() {
        // Read once per send, so the API used is whatever the holder has at call time.
        val api = repository.config
        val requestDTO = BatchRequestDTO(
            events = batch.events.map { event ->
                val batchTimestamp = batch.timestamp
                AnalyticsEvent(
                    id = event.eventId,
                    type = event.event.name,
                    relativeTimestampInSeconds = (batchTimestamp - event.timestamp),
                    sessionId = event.sessionId,
                    userProperties = UserPropertiesDto(
                        userId = event.userProperties.userId?.takeIf { it.isNotBlank() },
                        installDateInSeconds = event.userProperties.installDate?.time?.div(1000),
                        numberOfPurchases = event.userProperties.purchaseSummary?.numberOfPurchases,
                        totalAmountSpent = event.userProperties.purchaseSummary?.totalAmountSpent,
                        currencyCode = event.userProperties.purchaseSummary?.currencyCode,
                        userCustomProperties = event.userProperties.customProperties.all
                    ),
                    device = DeviceDTO(event.device),

                    consent = ConsentPayload.ConsentPayloadFactory.create(event.consent),
                    sessionStats = SessionStatsDto(
                        timeSinceFirstActivityInSeconds = event.globalStatsReport.sessionStats.timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                        timeSinceLastActivityInSeconds = event.globalStatsReport.sessionStats.timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                        totalNumberOfSessions = event.globalStatsReport.sessionStats.sessionCount,
                        firstEcpms = event.globalStatsReport.sessionStats.firstEcpms?.mapKeys { it.key.value },
                    ),
                    sessionScope = SessionScopeDTO.from(event.sessionScope),
                    payload = when (event.payload) {
                        is AdState2.AppEvent2 -> AdEvent.AppEvent2(
                            name = event.payload.name,
                            properties = event.payload.properties?.all,
                            enqueueTimestamp = event.payload.custom
                        )

                        is AdState2.Waterfall -> AdResponseMapper.mapToResponse(event = event.event, waterfall = event.payload)
                        is AdState2.AdOpportunity -> AdEvent.AdOpportunityEvent2(
                            adType = event.payload.adType.value,
                            adSpace = event.payload.adSpace2,
                            hasTargetingInstance = event.payload.isReady,
                            isCapped = event.payload.isCapped,
                            placementsReady = event.payload.placementsReady,
                            activeRuleIds = event.payload.activeRuleIds,
                        )

                        is AdState2.AdBlockEvent.AdBlockedEvent -> AdEvent.PluginEvent(
                            name = event.event.name,
                            adSpace = event.payload.adSpace,
                            pluginName = event.payload.eventName,
                            data = JsonObject().apply {
                                addProperty("reason", event.payload.reason)
                            },
                            waterfall = AdResponseMapper.mapToResponse(
                                event = EventType.Plugin,
                                waterfall = event.payload.waterfall,
                            )
                        )
                    }
                )
            },
            app = StatsParamsMapper.map(batch.appDetails),
            appInfo = AppInfoMapper.map(batch.appDetails),
            configurations = BatchConfiguration.BatchConfigurationMapper.fromResponse(batch.behavioralStatsTimeSeries),
            lastSessionReports = SessionReport.SessionReportMapper.toSessionReports(batch.behavioralStatsTimeSeries?.lastSessionReports),
            test = batch.test,
            verbose = batch.verbose,
        )
        val response = api.sendEvents(requestDTO)
        // Only the status code goes into the message; the response body is not read.
        if (!response.isSuccessful) {
            val code = response.code()
            throw Exception("Error sending batch. Request failed: code = $code")
        }
    }
}
