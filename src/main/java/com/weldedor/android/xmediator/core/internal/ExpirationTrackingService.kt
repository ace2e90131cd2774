/*
 * Builds a BatchEvent by reading each of its injected sources at call time: a request id, a
 * timestamp from an UptimeClock, the WaterfallConfigRegistry version as session id, user
 * properties, consent, cache stats, an SDK_EVENT event and device data. The app details object is
 * attached as given.
 */
package com.weldedor.android.xmediator.core.internal

@Suppress("LongParameterList")
internal class ExpirationTrackingService(
    private val idProvider: UuidGenerator,
    private val sessionStore: UserPropertiesHolder,
    private val userDataProvider: ConsentParser,
    private val deviceInfoProvider: CacheStatsProvider,
    private val eventFactory: AdRequestFactory2,
    private val requestSender: SuspendTask,
    private val resultFactory: AppDetails,

    ) {

    private val timeProvider: TimeSource = UptimeClock()
    private val sessionIdProvider: WaterfallConfigRegistry = WaterfallConfigRegistry

    /**
     * Suspends because the device data comes from a suspending execute, and each call reads every
     * source again, so two events may differ.
     */
    suspend fun createEvent(
        id: String?,
        eventType: EventType,
        payload: AdState2,
    ): BatchEvent {
        return BatchEvent(
            requestId = id ?: idProvider.generate(),
            requestName = eventType,
            requestTimestamp = timeProvider.currentMillis(),
            sessionId = sessionIdProvider.version,
            properties = sessionStore.userProperties,
            consent = userDataProvider.load(),
            cacheStats = deviceInfoProvider.collectStats(),
            event = eventFactory.create(AdRequest3.Kind.SDK_EVENT),
            device = requestSender.execute(),
            app = resultFactory,
            fullscreenAdState = payload
        )
    }

}
