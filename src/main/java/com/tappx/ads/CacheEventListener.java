/*
 * Bridges the video activity's event interface to a RewardedVideoLauncher's listener, converting
 * the event names on the way: pause becomes click, destroy becomes closed, and stop is dropped.
 */
package com.tappx.ads;

/**
 * Passes the video activity's events to the launcher's listener; nothing is passed once the
 * launcher is released.
 */
public final class CacheEventListener implements AdEvents2.EventListener {
    public final RewardedVideoLauncher owner;

    public CacheEventListener(RewardedVideoLauncher owner) {
        this.owner = owner;
    }

    private RewardedVideoLauncher.RewardedVideoListener listener() {
        // Read from the launcher on every event rather than stored, so once the launcher's
        // listener is gone the events stop reaching it.
        return RewardedVideoLauncher.getListener(owner);
    }

    @Override
    public final void onRewarded() {
        if (listener() != null) {
            listener().onRewarded();
        }
    }

    /**
     * The video pauses when the user clicks through.
     */
    @Override
    public final void onPaused() {
        if (listener() != null) {
            listener().onClick();
        }
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onDestroyed() {
        if (listener() != null) {
            listener().onClosed();
        }
    }

    @Override
    public final void onError() {
        if (listener() != null) {
            listener().onError();
        }
    }
}
