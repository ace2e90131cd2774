/*
 * Horizontal ProgressBar as wide as its parent and 4 dp tall, aligned to the bottom edge of the
 * anchor view in a RelativeLayout.
 */
package com.tappx.ads;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Thin bar under the video showing how much of it has played.
 */
public class ProgressIndicator extends ProgressBar {
    public ProgressIndicator(Context context, int anchorId) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 1000 gives steps of a tenth of a percent; ProgressPresenter scales
        // positions to this range.
        setMax(1000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ContextUtils.dpToPx(4f, context));
        params.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
        setLayoutParams(params);
    }
}
