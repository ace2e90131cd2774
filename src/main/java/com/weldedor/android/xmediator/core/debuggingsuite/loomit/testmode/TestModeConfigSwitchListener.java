/*
 * Routes a compound-button check change to one of three static relay methods on
 * TestModeConfigActivity. The index given at construction picks the relay, which receives the
 * shared MultiLambda, the button and its new checked state.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode;

import app.transfer.MultiLambda;

import android.widget.CompoundButton;

public final class TestModeConfigSwitchListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which activity handler the change is forwarded to.
    public final int handlerIndex;
    public final MultiLambda multiLambda;

    public TestModeConfigSwitchListener(MultiLambda multiLambda, int i) {
        this.handlerIndex = i;
        this.multiLambda = multiLambda;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Indices 0 and 1 pick specific relays; every other value, negative ones included, falls
        // to the generic relay.
        switch (this.handlerIndex) {
            case 0:
                TestModeConfigActivity.relayTestModeToggled(this.multiLambda, compoundButton, z);
                return;
            case 1:
                TestModeConfigActivity.relayParametersToggled(this.multiLambda, compoundButton, z);
                return;
            default:
                TestModeConfigActivity.relayCheckChange(this.multiLambda, compoundButton, z);
                return;
        }
    }
}
