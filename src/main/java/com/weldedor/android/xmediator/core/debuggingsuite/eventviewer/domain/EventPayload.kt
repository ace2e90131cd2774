/*
 * Holds the data attached to one event: the session, placement and ad type, plus an optional load
 * result, show details or HTTP error.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.InternalLoadResult
import com.weldedor.android.xmediator.core.internal.ShowDetails

internal class EventPayload(
    val sessionId: String,
    val placementId: String,
    val adType: AdType,
    val loadResult: InternalLoadResult?,
    val showDetails: ShowDetails?,
    val httpError: HttpError?
)
