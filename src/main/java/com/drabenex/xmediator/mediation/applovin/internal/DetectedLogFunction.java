/*
 * Builds, on demand, a log line that pairs a label with the detected creative type.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class DetectedLogFunction implements Function0 {
    public final int caseIndex;
    public final String label;
    public final CreativeType detected;

    public DetectedLogFunction(String label, CreativeType creativeType, int caseIndex) {
        this.caseIndex = caseIndex;
        this.label = label;
        this.detected = creativeType;
    }

    @Override
    public final Object invoke() {
        // Both branches give the same text, e.g. "Rewarded - Detected: VIDEO" for that label and
        // type, so caseIndex never changes the result.
        Object x = switch (this.caseIndex) {
            case 0 -> this.label + " - Detected: " + this.detected;
            default -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.label + " - Detected: " + this.detected;
            }
        };
        return x;
    }
}
