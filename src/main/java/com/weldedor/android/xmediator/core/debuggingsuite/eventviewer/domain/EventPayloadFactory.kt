package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.AdRequestResult
import com.weldedor.android.xmediator.core.internal.ImpressionErrorInfo
import com.weldedor.android.xmediator.core.internal.SdkInfoProvider

/**
 * Binds placementId and adType once, so each build only supplies the per-event details.
 */
internal class EventPayloadFactory(
    private val placementId: String,
    private val adType: AdType,
    private val sessionParamsRepository: SdkInfoProvider
) {
    internal fun build(
        loadResult: AdRequestResult? = null,
        showDetails: ImpressionErrorInfo? = null,
        httpError: HttpError? = null
    ): EventPayload = EventPayload(
        sessionId = sessionParamsRepository.getVersion(),
        placementId = placementId,
        adType = adType,
        loadResult = loadResult,
        showDetails = showDetails,
        httpError = httpError
    )
}
