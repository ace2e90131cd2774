/*
 * Contract for loading and showing one Google interstitial: load takes the ad unit and a listener
 * that hears every later outcome with the loader passed back, show displays the ad once loaded,
 * and destroy ends its use.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;

/**
 * An interstitial loaded through Google's SDK, whatever version of it the app has.
 */
public interface GoogleInterstitialLoader {

    interface Listener {
        void onInterstitialLoaded(GoogleInterstitialLoader loader);

        void onInterstitialFailed(GoogleInterstitialLoader loader);

        void onInterstitialShown(GoogleInterstitialLoader loader);

        void onInterstitialClicked(GoogleInterstitialLoader loader);

        void onInterstitialDismissed(GoogleInterstitialLoader loader);

        void onLeaveApplication(GoogleInterstitialLoader loader);
    }

    void load(Activity activity, String adUnitId, Listener listener);

    void show();

    void destroy();
}
