package com.weldedor.android.xmediator.core.internal

/**
 * Forwards the close time, in milliseconds, under the request's id.
 */
private suspend fun AdsEventsTracker.trackClose(
    adInfo: AdRequestResult,
    closedAtMilliseconds: Long,
) {
    tracker.trackClose(
        registrationId = adInfo.id,
        closedAtMilliseconds = closedAtMilliseconds,
    )
}
