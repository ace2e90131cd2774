package com.tappx.ads;

/**
 * Timer listener that forwards each tick to the owner's timed view.
 */
public final class PlaybackTimerListener implements PlaybackTimer.Listener {
    public final ReleaseTask owner;

    public PlaybackTimerListener(ReleaseTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ReleaseTask t = owner;
        // updateVisibility returns false once the view is shown, hidden or has no pending show
        // time. The handler is told at that point, and again on every later tick.
        if (!ReleaseTask.getTimedView(t).updateVisibility(millisUntilFinished)) {
            ReleaseTask.getTimerHandler(t).onTimedViewsSettled();
        }
    }
}
