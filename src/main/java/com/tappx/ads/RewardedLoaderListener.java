package com.tappx.ads;

import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLoader;

/**
 * Turns rewarded loader callbacks into adapter callbacks; every callback is skipped when its
 * listener is null.
 */
public final class RewardedLoaderListener implements GoogleRewardedLoader.Listener {
    public final GoogleRewardedAdapter owner;

    public RewardedLoaderListener(GoogleRewardedAdapter dispatcher) {
        this.owner = dispatcher;
    }

    @Override
    public final void onRewardedLoadFailed(GoogleRewardedLoader loader) {
        GoogleRewardedAdapter dispatcher = this.owner;
        Adapter.LoadCallback loadCallback = GoogleRewardedAdapter.getLoadCallback(dispatcher);
        if (loadCallback != null) {
            // Every load failure is reported as NO_FILL, whatever the cause.
            loadCallback.onLoadFailed(dispatcher, AdErrorCode.NO_FILL);
        }
    }

    @Override
    public final void onRewardedLoaded(GoogleRewardedLoader loader) {
        GoogleRewardedAdapter dispatcher = this.owner;
        Adapter.LoadCallback loadCallback = GoogleRewardedAdapter.getLoadCallback(dispatcher);
        if (loadCallback != null) {
            // The loaded event is tracked even when no load callback is set.
            loadCallback.onLoaded(dispatcher);
        }
        dispatcher.getTracker().track(GoogleRewardedAdapter.getEventFactory(dispatcher).createLoadedEvent());
    }

    @Override
    public final void onRewardedVideoClicked(GoogleRewardedLoader loader) {
        GoogleRewardedAdapter dispatcher = this.owner;
        // Checks with the peek accessor before fetching, so a null listener is skipped.
        if (GoogleRewardedAdapter.peekClickListener(dispatcher) != null) {
            GoogleRewardedAdapter.getClickListener(dispatcher).onClicked(dispatcher);
        }
    }

    @Override
    public final void onRewardedVideoClosed(GoogleRewardedLoader loader) {
        GoogleRewardedAdapter dispatcher = this.owner;
        if (GoogleRewardedAdapter.peekCloseListener(dispatcher) != null) {
            GoogleRewardedAdapter.getCloseListener(dispatcher).onClosed(dispatcher);
        }
    }

    @Override
    public final void onRewardedVideoCompleted(GoogleRewardedLoader loader) {
        GoogleRewardedAdapter dispatcher = this.owner;
        if (GoogleRewardedAdapter.peekCompletionListener(dispatcher) != null) {
            GoogleRewardedAdapter.getCompletionListener(dispatcher).onCompleted(dispatcher);
        }
    }

    @Override
    public final void onRewardedVideoPlaybackFailed(GoogleRewardedLoader loader) {
        GoogleRewardedAdapter dispatcher = this.owner;
        if (GoogleRewardedAdapter.peekFailureListener(dispatcher) != null) {
            GoogleRewardedAdapter.getFailureListener(dispatcher).onPlaybackFailed(dispatcher);
        }
    }

    @Override
    public final void onRewardedVideoStart(GoogleRewardedLoader loader) {
        GoogleRewardedAdapter dispatcher = this.owner;
        if (GoogleRewardedAdapter.peekStartListener(dispatcher) != null) {
            GoogleRewardedAdapter.getStartListener(dispatcher).onVideoStarted(dispatcher);
        }
    }
}
