/*
 * Turns touches on a view into VastVideoController touch handling for the given activity.
 */
package com.tappx.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public final class ClickOnTouchListener implements View.OnTouchListener {

    public final VastVideoController owner;
    public final Activity activity;

    public ClickOnTouchListener(VastVideoController releaseTask, Activity activity) {
        this.owner = releaseTask;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A hidden or gone view returns false and leaves the event unconsumed. A touch of any
        // action on a visible view runs handleTouch and is consumed.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            VastVideoController.handleTouch(owner, activity);
            return true;
        }
    }
}
