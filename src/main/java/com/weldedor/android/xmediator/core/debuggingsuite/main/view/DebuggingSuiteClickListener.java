/*
 * Dispatches clicks from the main debugging suite screen to nine destinations: eight static
 * handlers on DebuggingSuiteActivity, plus a launch of TestingToolsActivity through its companion.
 * One listener instance serves one button, bound by the index passed at construction, and each
 * handler gets the activity and the clicked view.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view;

import android.view.View;

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity;

public final class DebuggingSuiteClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to.
    public final int handlerIndex;
    public final DebuggingSuiteActivity activity;

    public DebuggingSuiteClickListener(DebuggingSuiteActivity debuggingSuiteActivity, int i) {
        this.handlerIndex = i;
        this.activity = debuggingSuiteActivity;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 through 7 map one to one; 8 and any higher or negative value go to the default
        // branch.
        switch (this.handlerIndex) {
            case 0:
                DebuggingSuiteActivity.onCloseClicked(this.activity, view);
                return;
            case 1:
                DebuggingSuiteActivity.openAppInfo(this.activity, view);
                return;
            case 2:
                DebuggingSuiteActivity.openIntegrationReport(this.activity, view);
                return;
            case 3:
                DebuggingSuiteActivity.openInAppTesting(this.activity, view);
                return;
            case 4:
                DebuggingSuiteActivity.onFinishTestButtonClicked(this.activity, view);
                return;
            case 5:
                DebuggingSuiteActivity.openEventViewer(this.activity, view);
                return;
            case 6:
                DebuggingSuiteActivity.openPrivacySettings(this.activity, view);
                return;
            case 7:
                DebuggingSuiteActivity.openDeveloperSettings(this.activity, view);
                return;
            default:
                // Unlike the other branches, this one passes only the activity as context and
                // ignores the clicked view.
                TestingToolsActivity.Companion.launch(this.activity);
                return;
        }
    }
}
