/*
 * Contract for a full-screen ad: load it with an activity, ad unit id, extras and listener, show
 * it, and destroy it when done; the listener gets loaded, failed, shown, closed and clicked
 * callbacks, each carrying the ad.
 */
package com.tappx.ads;

import android.app.Activity;
import android.os.Bundle;

public interface FullscreenAd2 {

    interface FullscreenAdListener {
        void onAdLoaded(FullscreenAd2 ad);

        void onAdFailedToLoad(FullscreenAd2 ad);

        void onAdShown(FullscreenAd2 ad);

        void onAdClosed(FullscreenAd2 ad);

        void onAdClicked(FullscreenAd2 ad);
    }

    void load(Activity activity, String adUnitId, Bundle extras, FullscreenAdListener listener);

    void destroy();

    void show();
}
