package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * An empty load callback for google rewarded mediation
 */
public final class EmptyRewardedLoadCallback extends RewardedAdLoadCallback {

    /**
     * Takes no action for any load event.
     */
    public EmptyRewardedLoadCallback() {
    }

}
