/*
 * Maps each rewarded loader event to exactly one adapter-listener call: load failure to onError,
 * load to onLoaded, start to onShown, click to onClicked, completion to onRewarded, playback
 * failure to onFailed and close to onDismissed. The listener is fetched from the adapter on every
 * event rather than stored, so a listener set or cleared on the adapter takes effect at the next
 * event. The loader argument goes unused in every callback.
 */
package com.tappx.ads;

import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLoader;

/**
 * Turns rewarded loader callbacks into the adapter listener's calls; every callback is skipped
 * when the listener is null.
 */
public final class RewardedLoaderListener implements GoogleRewardedLoader.Listener {
    public final GoogleRewardedAdapter owner;

    public RewardedLoaderListener(GoogleRewardedAdapter dispatcher) {
        this.owner = dispatcher;
    }

    @Override
    public final void onRewardedLoadFailed(GoogleRewardedLoader loader) {
        // Every load failure is reported as NO_FILL, whatever the cause.
        InterstitialAdapterBase.InterstitialListener2 listener = GoogleRewardedAdapter.getListener(this.owner);
        if (listener != null) {
            listener.onError(AdErrorCode.NO_FILL);
        }
    }

    @Override
    public final void onRewardedLoaded(GoogleRewardedLoader loader) {
        InterstitialAdapterBase.InterstitialListener2 listener = GoogleRewardedAdapter.getListener(this.owner);
        if (listener != null) {
            // Passes the owning adapter, not the loader, so the listener sees the adapter as the
            // loaded ad.
            listener.onLoaded(this.owner);
        }
    }

    @Override
    public final void onRewardedVideoClicked(GoogleRewardedLoader loader) {
        InterstitialAdapterBase.InterstitialListener2 listener = GoogleRewardedAdapter.getListener(this.owner);
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onRewardedVideoClosed(GoogleRewardedLoader loader) {
        InterstitialAdapterBase.InterstitialListener2 listener = GoogleRewardedAdapter.getListener(this.owner);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void onRewardedVideoCompleted(GoogleRewardedLoader loader) {
        InterstitialAdapterBase.InterstitialListener2 listener = GoogleRewardedAdapter.getListener(this.owner);
        if (listener != null) {
            // The reward is granted when the video completes, not when it starts.
            listener.onRewarded();
        }
    }

    @Override
    public final void onRewardedVideoPlaybackFailed(GoogleRewardedLoader loader) {
        InterstitialAdapterBase.InterstitialListener2 listener = GoogleRewardedAdapter.getListener(this.owner);
        if (listener != null) {
            // A playback failure after loading goes to onFailed, kept apart from the NO_FILL load
            // error above.
            listener.onFailed();
        }
    }

    @Override
    public final void onRewardedVideoStart(GoogleRewardedLoader loader) {
        InterstitialAdapterBase.InterstitialListener2 listener = GoogleRewardedAdapter.getListener(this.owner);
        if (listener != null) {
            listener.onShown();
        }
    }
}
