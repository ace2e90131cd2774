/*
 * Captures a FullscreenTimeoutDetector and passes it to one of four static
 * FullscreenTimeoutDetector builders when invoke runs, so the builder's work is deferred until
 * then.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class TimeoutDetectorCall implements Function0 {
    public final int caseIndex;
    public final FullscreenTimeoutDetector holder;

    public TimeoutDetectorCall(FullscreenTimeoutDetector fullscreenTimeoutDetector, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = fullscreenTimeoutDetector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 selects notResumedMessage, 1 unregisteredMessage, 2 invalidStateMessage, and 3
        // or any other value, including negatives, registeredMessage.
        switch (this.caseIndex) {
            case 0:
                return FullscreenTimeoutDetector.notResumedMessage(this.holder);
            case 1:
                return FullscreenTimeoutDetector.unregisteredMessage(this.holder);
            case 2:
                return FullscreenTimeoutDetector.invalidStateMessage(this.holder);
            default:
                return FullscreenTimeoutDetector.registeredMessage(this.holder);
        }
    }
}
