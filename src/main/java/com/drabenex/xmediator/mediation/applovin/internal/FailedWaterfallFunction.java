/*
 * Builds, on demand, a log line with the waterfall taken from a stored MaxError.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class FailedWaterfallFunction implements Function0 {
    public final int caseIndex;
    public final MaxError error;

    public FailedWaterfallFunction(MaxError maxError, int caseIndex) {
        this.caseIndex = caseIndex;
        this.error = maxError;
    }

    @Override
    public final Object invoke() {
        // All four cases give identical text, "Failed: " plus the waterfall's string form, so the
        // index does not affect the output.
        Object x = switch (this.caseIndex) {
            case 0 -> "Failed: " + this.error.getWaterfall();
            case 1 -> "Failed: " + this.error.getWaterfall();
            case 2 -> "Failed: " + this.error.getWaterfall();
            default -> "Failed: " + this.error.getWaterfall();
        };
        return x;
    }
}
