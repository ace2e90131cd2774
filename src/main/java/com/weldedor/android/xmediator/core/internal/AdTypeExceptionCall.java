/*
 * Holds an AdType and an Exception and, when invoked, passes both to one of four static message
 * builders chosen by caseIndex, so the chosen builder runs only if and when the Function0 is
 * invoked.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.jvm.functions.Function0;

public final class AdTypeExceptionCall implements Function0 {
    public final int caseIndex;
    public final AdType adType;
    public final Exception exception;

    public AdTypeExceptionCall(AdType adType, Exception exception, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adType = adType;
        this.exception = exception;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 and 1 pick the RoomImpressionRepository count and delete-oldest builders, and
        // 2 the SessionStatsReporter close builder; 3 and any other value, including negatives,
        // fall to the impression builder.
        switch (this.caseIndex) {
            case 0:
                return RoomImpressionRepository.countErrorMessage(this.adType, this.exception);
            case 1:
                return RoomImpressionRepository.deleteOldestErrorMessage(this.adType, this.exception);
            case 2:
                return SessionStatsReporter.closeErrorMessage(this.adType, this.exception);
            default:
                return SessionStatsReporter.impressionErrorMessage(this.adType, this.exception);
        }
    }
}
