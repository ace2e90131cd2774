/*
 * Receives the result of InterstitialAd.load for GoogleInsterstitialLoaderImpl, storing a loaded
 * ad on the loader and reporting success or failure to its listener.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final GoogleInsterstitialLoaderImpl loader;

    public InterstitialLoadCallback(GoogleInsterstitialLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        if(loader.mListener != null) {
            loader.mListener.onInterstitialFailed(loader);
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);

        // Stored before notifying, so a listener that calls show from onInterstitialLoaded finds
        // the ad; it is stored even when the listener has already been cleared.
        loader.mInterstitialAd = interstitialAd;
        if(loader.mListener != null) {
            loader.mListener.onInterstitialLoaded(loader);
        }
    }
}
