/*
 * Pairs a FullscreenTimeoutDetector with an Exception and passes both to a static builder on
 * invoke: index 0 selects unregisterFailedMessage and any other index registerFailedMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class TimeoutDetectorExceptionCall implements Function0 {
    public final Exception exception;
    public final int caseIndex;
    public final FullscreenTimeoutDetector holder;

    /**
     * Detector first, exception second, index last, matching the argument order of both builders.
     */
    public TimeoutDetectorExceptionCall(FullscreenTimeoutDetector fullscreenTimeoutDetector, Exception exception, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = fullscreenTimeoutDetector;
        this.exception = exception;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return FullscreenTimeoutDetector.unregisterFailedMessage(this.holder, this.exception);
            default:
                return FullscreenTimeoutDetector.registerFailedMessage(this.holder, this.exception);
        }
    }
}
