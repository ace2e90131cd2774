/*
 * Scales a playback position against the last known duration and sets the bar to that share of
 * 1000.
 */
package com.tappx.ads;

import android.widget.VideoView;

/**
 * Moves a {@link ProgressIndicator} along with the video.
 */
public class ProgressPresenter {
    private final ProgressIndicator indicator;
    private int duration;

    public ProgressPresenter(ProgressIndicator indicator) {
        this.indicator = indicator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void update(int position) {
        // A zero or negative duration (VideoView reports -1 before it is prepared) leaves the bar
        // as it is and avoids dividing by zero.
        if (duration <= 0) {
            return;
        }
        // Long arithmetic avoids overflow. For example, 3750 of 15000 ms gives 250, and a position
        // past the duration is capped at 1000.
        indicator.setProgress((int) Math.min(1000L, position * 1000L / duration));
    }

    public void update(VideoView video) {
        setDuration(video.getDuration());
        update(video.getCurrentPosition());
    }
}
