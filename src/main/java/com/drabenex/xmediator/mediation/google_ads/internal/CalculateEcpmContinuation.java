/*
 * Holds the resume state for an estimateEcpm call on a GoogleRewardedBidderAdapter; when invoked
 * it saves the incoming result and calls estimateEcpm again, passing itself as the continuation
 * argument.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.jetbrains.annotations.Nullable;

@Vb.e(
    c = "com.drabenex.xmediator.mediation.google_ads.clientbidding.GoogleAdsRewardedBiddableAd",
    f = "GoogleAdsRewardedBiddableAd.kt",
    l = 84,
    m = "calculateEcpm",
    v = 2
)
public final class CalculateEcpmContinuation extends Vb.c {
    public int label;
    public Object result;
    public RewardedAd rewardedAd;

    public final GoogleRewardedBidderAdapter biddable;

    public CalculateEcpmContinuation(
        final GoogleRewardedBidderAdapter biddable,
        final Vb.c continuation
    ) {
        super(continuation);
        this.biddable = biddable;
    }

    @Override
    @Nullable
    public Object invokeSuspend(@NonNull final Object result) {
        this.result = result;
        // ORs in Integer.MIN_VALUE, setting the sign bit of label and leaving its lower bits
        // unchanged; the first argument of the call below is null.
        this.label |= -2147483648;
        return biddable.estimateEcpm(null, this);
    }
}
