/*
 * Callbacks that TappxInterstitial's Relay forwards; each one passes the interstitial that raised
 * it, so one listener can serve several.
 */
package com.tappx.sdk.android;

/**
 * Events of a {@link TappxInterstitial}.
 */
public interface TappxInterstitialListener {
    void onInterstitialLoaded(TappxInterstitial interstitial);

    void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error);

    void onInterstitialShown(TappxInterstitial interstitial);

    void onInterstitialClicked(TappxInterstitial interstitial);

    void onInterstitialDismissed(TappxInterstitial interstitial);
}
