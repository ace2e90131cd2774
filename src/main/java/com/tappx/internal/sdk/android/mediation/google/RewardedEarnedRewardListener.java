/*
 * Reports the user earning the reward as onRewardedVideoCompleted on the rewarded loader's
 * listener.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardedEarnedRewardListener implements OnUserEarnedRewardListener {

    public final GoogleRewardedLoaderImpl loader;

    public RewardedEarnedRewardListener(GoogleRewardedLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public final void onUserEarnedReward(RewardItem item) {
        // The RewardItem is not passed on; only the fact of the reward is forwarded.
        if(loader.mListener != null) {
            loader.mListener.onRewardedVideoCompleted(loader);
        }
    }
}
