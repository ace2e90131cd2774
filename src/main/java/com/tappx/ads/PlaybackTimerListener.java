package com.tappx.ads;

/**
 * Timer listener that forwards each tick to the owner's overlay controls.
 */
public final class PlaybackTimerListener implements ProgressTimer.Listener {
    public final VastVideoController owner;

    public PlaybackTimerListener(VastVideoController owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The overlay's timed controls show and hide as the stage's time passes.
        VastVideoController.getEventTracker(owner).update(millisUntilFinished);
    }
}
