/*
 * Relays Google full-screen content events for one RewardedAdAdapter to its InterstitialInstance
 * listener, calling the superclass first. Click, dismissal and show failure go to the matching
 * listener methods, and an impression is reported through onAdLoaded.
 */
package com.tappx.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedContentCallback extends FullScreenContentCallback {

    public final RewardedAdAdapter owner;

    public RewardedContentCallback(RewardedAdAdapter rewardedAdapter) {
        this.owner = rewardedAdapter;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();

        // Looked up on each event, and the event is dropped when no listener is set.
        InterstitialInstance.InstanceListener listener = RewardedAdAdapter.getListener(owner);
        if (listener != null) {
            listener.onAdClicked(owner);
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        InterstitialInstance.InstanceListener listener = RewardedAdAdapter.getListener(owner);
        if (listener != null) {
            listener.onAdDismissed(owner);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        InterstitialInstance.InstanceListener listener = RewardedAdAdapter.getListener(owner);
        if (listener != null) {
            // The AdError is not passed on, only the adapter.
            listener.onAdShowFailed(owner);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        InterstitialInstance.InstanceListener listener = RewardedAdAdapter.getListener(owner);
        if (listener != null) {
            // RewardedLoadListener calls this same method after a load, so the listener receives
            // onAdLoaded both on load and on impression.
            listener.onAdLoaded(owner);
        }
    }

}
