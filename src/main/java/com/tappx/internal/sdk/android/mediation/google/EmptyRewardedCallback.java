package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * An empty callback for google rewarded mediation
 */
public final class EmptyRewardedCallback extends RewardedAdCallback {

    /**
     * Takes no action for any rewarded event.
     */
    public EmptyRewardedCallback() {
    }

}
