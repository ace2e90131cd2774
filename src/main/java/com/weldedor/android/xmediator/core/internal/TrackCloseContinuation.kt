/*
 * Reports an ad close by passing the ad type and time-to-close to the tracker's requestor.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal suspend fun trackClose(tracker: AdServices, adType: AdType, timeToClose: Long) {
    tracker.requestor.loadAdWithLong(adType, timeToClose)
}
