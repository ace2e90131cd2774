/*
 * Routes clicks on fullscreen test views to one of four static TestFullscreenActivity handlers,
 * each receiving the activity bound at construction and the clicked view.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen;

import android.view.View;

public final class TestFullscreenClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to.
    public final int handlerIndex;
    public final TestFullscreenActivity activity;

    public TestFullscreenClickListener(TestFullscreenActivity testFullscreenActivity, int i) {
        this.handlerIndex = i;
        this.activity = testFullscreenActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each listener instance stays fixed to one handler for its life; index 3 and any unlisted
        // index, such as -1, reach onDismissClicked.
        switch (this.handlerIndex) {
            case 0:
                TestFullscreenActivity.onContentClicked(this.activity, view);
                return;
            case 1:
                TestFullscreenActivity.onCloseClicked(this.activity, view);
                return;
            case 2:
                TestFullscreenActivity.closeWithReward(this.activity, view);
                return;
            default:
                TestFullscreenActivity.onDismissClicked(this.activity, view);
                return;
        }
    }
}
