/*
 * Receives Google Ad Manager interstitial load results for one AdManagerInterstitial and relays
 * them to that owner's FullscreenAd listener, storing a loaded ad on the owner first.
 */
package com.tappx.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class AdManagerInterstitialLoadListener extends AdManagerInterstitialAdLoadCallback {

    public final AdManagerInterstitial owner;

    public AdManagerInterstitialLoadListener(AdManagerInterstitial adapter) {
        owner = adapter;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError errorCode) {
        // Looked up on each event, and nothing happens when no listener is set. A load failure is
        // reported as onAdClosed, and the LoadAdError is not passed on.
        FullscreenAd.FullscreenAdListener listener = AdManagerInterstitial.getListener(owner);
        if (listener != null) {
            listener.onAdClosed(owner);
        }
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd object) {
        // Stored before notifying, so a listener reacting to onAdShown already finds the ad on the
        // owner.
        AdManagerInterstitial.setInterstitial(owner, object);
        FullscreenAd.FullscreenAdListener listener = AdManagerInterstitial.getListener(owner);
        if (listener != null) {
            listener.onAdShown(owner);
        }
    }
}
