/*
 * Turns a finished tap on the video view into VastVideoController's touch handling for the given
 * owner and activity.
 */
package com.tappx.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the video clicks through.
 */
public final class VideoTouchListener implements View.OnTouchListener {
    public final VastVideoController owner;
    public final Activity activity;

    public VideoTouchListener(VastVideoController owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the finger lift counts, so one tap triggers once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            VastVideoController.handleTouch(owner, activity);
        }
        // Consuming every event, including the initial down, keeps the later up event coming to
        // this listener.
        return true;
    }
}
