/*
 * Records an ad close by passing the load result's id and the close time to the services' tracker.
 */
package com.weldedor.android.xmediator.core.internal

private suspend fun AdServices.trackClose(
    adInfo: InternalLoadResult,
    closedAtMilliseconds: Long,
) {
    tracker.trackClose(
        adInfo.id,
        closedAtMilliseconds,
    )
}
