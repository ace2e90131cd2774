/*
 * Builds, on demand, a failure log line for a rewarded ad. The wrapper's logPrefix comes first,
 * then the failure stage and the error as described by MaxAdFormatter.describeError.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class AdErrorLogFunction implements Function0 {
    public final int caseIndex;
    /**
     * Read only for its logPrefix, so every message carries this wrapper's identifying prefix.
     */
    public final RewardedAdWrapper adapter;
    public final MaxError error;

    public AdErrorLogFunction(RewardedAdWrapper rewardedAdWrapper, MaxError maxError, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = rewardedAdWrapper;
        this.error = maxError;
    }

    @Override
    public final Object invoke() {
        // 0 reports a load failure; every other index, including negatives, reports a display
        // failure, with the same error text either way.
        Object x = switch (this.caseIndex) {
            case 0 -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " onAdLoadFailed with error: " + MaxAdFormatter.describeError(this.error);
            }
            default -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " onAdDisplayFailed with error: " + MaxAdFormatter.describeError(this.error);
            }
        };
        return x;
    }
}
