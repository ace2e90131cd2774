package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The local AdListener for google interstitial mediation
 */
public final class LegacyInterstitialAdListener extends AdListener {

    /**
     * The GoogleInsterstitialLegacyLoaderImpl instance that created this callback
     */
    public final GoogleInsterstitialLegacyLoaderImpl loader;

    /**
     * Creates a new instance that will callback on the given GoogleInsterstitialLegacyLoaderImpl.
     * @param loader GoogleInsterstitialLegacyLoaderImpl instance that created this callback
     */
    public LegacyInterstitialAdListener(GoogleInsterstitialLegacyLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // The listener is null after destroy(), so late SDK events are dropped.
        if(loader.mListener != null) {
            loader.mListener.onInterstitialClicked(loader);
        }
    }

    @Override
    public final void onAdClosed() {
        // A closed legacy interstitial is reported as dismissed.
        super.onAdClosed();
        if(loader.mListener != null) {
            loader.mListener.onInterstitialDismissed(loader);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Every load error is collapsed into a single failure callback; the error details are not
        // passed on.
        super.onAdFailedToLoad(error);
        if(loader.mListener != null) {
            loader.mListener.onInterstitialFailed(loader);
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        if(loader.mListener != null) {
            loader.mListener.onInterstitialLoaded(loader);
        }
    }

    @Override
    public final void onAdOpened() {
        // Opening the ad is reported as shown.
        super.onAdOpened();
        if(loader.mListener != null) {
            loader.mListener.onInterstitialShown(loader);
        }
    }

}
