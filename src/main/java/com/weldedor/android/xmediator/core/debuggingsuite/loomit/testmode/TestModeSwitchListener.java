/*
 * Forwards a compound-button check change to a static handler on TestModeConfigActivity, passing
 * the activity held at construction along with the button and its new state.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode;

import android.widget.CompoundButton;

public final class TestModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which activity handler the change is forwarded to.
    public final int handlerIndex;
    public final TestModeConfigActivity activity;

    public TestModeSwitchListener(TestModeConfigActivity testModeConfigActivity, int i) {
        this.handlerIndex = i;
        this.activity = testModeConfigActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Only index 0 reaches onTestModeToggled; any other index, not just 1, updates parameter
        // visibility instead.
        switch (this.handlerIndex) {
            case 0:
                TestModeConfigActivity.onTestModeToggled(this.activity, compoundButton, z);
                return;
            default:
                TestModeConfigActivity.updateParametersVisibility(this.activity, compoundButton, z);
                return;
        }
    }
}
