/*
 * Receives the result of loading a Google rewarded ad for one RewardedAdAdapter, stores a loaded
 * ad on the adapter and reports success or failure to its listener.
 */
package com.tappx.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadListener extends RewardedAdLoadCallback {

    public final RewardedAdAdapter owner;

    public RewardedLoadListener(RewardedAdAdapter rewardedAdAdapter) {
        owner = rewardedAdAdapter;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        InterstitialInstance.InstanceListener listener = RewardedAdAdapter.getListener(owner);
        if (listener != null) {
            // The LoadAdError is not forwarded, so the listener learns only which adapter failed.
            listener.onAdLoadFailed(owner);
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        // Stored before notifying, so the listener can use the ad right away in onAdLoaded.
        RewardedAdAdapter.setRewardedAd(owner, rewardedAd);
        InterstitialInstance.InstanceListener listener = RewardedAdAdapter.getListener(owner);
        if (listener != null) {
            listener.onAdLoaded(owner);
        }
    }
}
