/*
 * Builds EventPayload objects for a fixed placement and ad type. It reads the session id from the
 * lifecycle on every build call, so each payload gets the value current at that moment.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.InternalLoadResult
import com.weldedor.android.xmediator.core.internal.SdkLifecycle
import com.weldedor.android.xmediator.core.internal.ShowDetails

internal class EventPayloadFactory(
    private val placementId: String,
    private val adType: AdType,
    private val sessionParamsRepository: SdkLifecycle
) {
    /**
     * Callers pass only the parts that fit the event, and the rest default to null. A null session
     * id is stored as an empty string.
     */
    internal fun build(
        loadResult: InternalLoadResult? = null,
        showDetails: ShowDetails? = null,
        httpError: HttpError? = null
    ): EventPayload = EventPayload(
        sessionId = sessionParamsRepository.sessionId.orEmpty(),
        placementId = placementId,
        adType = adType,
        loadResult = loadResult,
        showDetails = showDetails,
        httpError = httpError
    )
}
