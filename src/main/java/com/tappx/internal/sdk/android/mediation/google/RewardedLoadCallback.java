/*
 * Receives the result of RewardedAd.load for GoogleRewardedLoaderImpl, storing a loaded ad on the
 * loader and reporting success or failure to its listener.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The local load callback for google rewarded mediation
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final GoogleRewardedLoaderImpl loader;

    public RewardedLoadCallback(GoogleRewardedLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        if(loader.mListener != null) {
            loader.mListener.onRewardedLoadFailed(loader);
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);

        // Stored before notifying, so a listener that calls show from onRewardedLoaded finds the
        // ad; it is stored even when the listener has been cleared.
        loader.rewardedAd = rewardedAd;

        if(loader.mListener != null) {
            loader.mListener.onRewardedLoaded(loader);
        }
    }
}
