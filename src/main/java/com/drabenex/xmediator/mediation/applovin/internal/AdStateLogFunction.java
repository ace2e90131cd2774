/*
 * Builds one of six rewarded-ad lifecycle log lines on demand. Each line is the wrapper's
 * logPrefix followed by a fixed event label, so invoke reads nothing beyond that prefix.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdStateLogFunction implements Function0 {
    public final int caseIndex;
    public final RewardedAdWrapper adapter;

    public AdStateLogFunction(RewardedAdWrapper rewardedAdWrapper, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = rewardedAdWrapper;
    }

    @Override
    public final Object invoke() {
        // 0 already loaded, 1 auto-retry disabled, 2 hidden, 3 displayed, 4 clicked; 5 and any
        // other value, negatives included, give "onUserRewarded". The order differs from
        // AdEventLogFunction, where 2 is displayed and 1 clicked, so indexes cannot be copied
        // between the two classes.
        Object x = switch (this.caseIndex) {
            case 0 -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " already loaded";
            }
            case 1 -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " - Disabling auto retry";
            }
            case 2 -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " onAdHidden";
            }
            case 3 -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " onAdDisplayed";
            }
            case 4 -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " onAdClicked";
            }
            default -> {
                RewardedAdWrapperCompanion companion = RewardedAdWrapper.Companion;
                yield this.adapter.logPrefix() + " onUserRewarded";
            }
        };
        return x;
    }
}
