/*
 * Routes a click on its view to the static VastVideoController.handleTouch, with the controller
 * and activity fixed at construction.
 */
package com.tappx.ads;

import android.app.Activity;
import android.view.View;

/**
 * A click on the bar under the video clicks through.
 */
public final class AdClickListener implements View.OnClickListener {
    public final VastVideoController owner;
    public final Activity activity;

    public AdClickListener(VastVideoController owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VastVideoController.handleTouch(owner, activity);
    }
}
