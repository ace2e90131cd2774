/*
 * Builds, on demand, an app-open ad failure log line from the adapter's logPrefix and the error as
 * described by MaxAdFormatter.describeError.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class AdapterErrorFunction implements Function0 {
    public final int caseIndex;
    public final AppOpenAdAdapter adapter;
    public final MaxError error;

    public AdapterErrorFunction(AppOpenAdAdapter appOpenAdAdapter, MaxError maxError, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = appOpenAdAdapter;
        this.error = maxError;
    }

    @Override
    public final Object invoke() {
        // 0 reports a load failure; any other index reports a display failure.
        Object x = switch (this.caseIndex) {
            case 0 -> this.adapter.logPrefix() + " onAdLoadFailed with error: " + MaxAdFormatter.describeError(this.error);
            default -> this.adapter.logPrefix() + " onAdDisplayFailed with error: " + MaxAdFormatter.describeError(this.error);
        };
        return x;
    }
}
