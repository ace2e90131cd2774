/*
 * Contract for one Google rewarded video whatever the installed SDK generation: load with an ad
 * unit and listener, show once loaded, destroy when done. Each listener event passes the loader
 * back, so one listener can serve several loaders.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;

/**
 * A rewarded video loaded through Google's SDK, whatever version of it the app has.
 */
public interface GoogleRewardedLoader {

    interface Listener {
        void onRewardedLoaded(GoogleRewardedLoader loader);

        void onRewardedLoadFailed(GoogleRewardedLoader loader);

        void onRewardedVideoStart(GoogleRewardedLoader loader);

        void onRewardedVideoClicked(GoogleRewardedLoader loader);

        void onRewardedVideoCompleted(GoogleRewardedLoader loader);

        void onRewardedVideoClosed(GoogleRewardedLoader loader);

        void onRewardedVideoPlaybackFailed(GoogleRewardedLoader loader);
    }

    void load(Activity activity, String adUnitId, Listener listener);

    void show();

    void destroy();
}
