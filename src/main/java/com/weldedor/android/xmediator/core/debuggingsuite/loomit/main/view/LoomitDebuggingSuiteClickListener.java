/*
 * Dispatches taps on the suite's menu views to static handlers on LoomitDebuggingSuiteActivity.
 * Each handler gets the activity captured at construction and the tapped view, and one class with
 * a kind code covers all eight buttons, from close through share.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view;

import android.view.View;

// Shared click listener; kind selects which activity handler runs.
public final class LoomitDebuggingSuiteClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as long as the listener is attached to a view, which keeps this activity reachable.
     */
    public final LoomitDebuggingSuiteActivity activity;

    public LoomitDebuggingSuiteClickListener(LoomitDebuggingSuiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 6 each map to one handler. Any other value, including a mistyped code, ends
        // in onShareClick.
        switch (kind) {
            case 0:
                LoomitDebuggingSuiteActivity.onCloseClick(this.activity, view);
                return;
            case 1:
                LoomitDebuggingSuiteActivity.onAbTestsClick(this.activity, view);
                return;
            case 2:
                LoomitDebuggingSuiteActivity.onAdQualityClick(this.activity, view);
                return;
            case 3:
                LoomitDebuggingSuiteActivity.onEventViewerClick(this.activity, view);
                return;
            case 4:
                LoomitDebuggingSuiteActivity.onIntegrationReportClick(this.activity, view);
                return;
            case 5:
                LoomitDebuggingSuiteActivity.onNetworkTestingClick(this.activity, view);
                return;
            case 6:
                LoomitDebuggingSuiteActivity.onDeveloperSettingsClick(this.activity, view);
                return;
            default:
                LoomitDebuggingSuiteActivity.onShareClick(this.activity, view);
                return;
        }
    }
}
