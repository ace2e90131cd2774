/*
 * Wraps an Activity so that one of four DeveloperSettingsScreen static actions can run later
 * through Function0. Invoke returns that action's result.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

// Shared lambda holder; kind selects which activity action runs.
public final class DeveloperSettingsActivityTask implements Function0 {
    public final int kind;
    public final Activity activity;

    public DeveloperSettingsActivityTask(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 each pick a fixed action. Any other value, not only 3, lands on
        // restartAppAction, so an unexpected kind does not fail but runs that action.
        switch (kind) {
            case 0:
                return DeveloperSettingsScreen.openFairbidTestSuiteAction(this.activity);
            case 1:
                return DeveloperSettingsScreen.openDebuggingSuiteAction(this.activity);
            case 2:
                return DeveloperSettingsScreen.openAppSettingsAction(this.activity);
            default:
                return DeveloperSettingsScreen.restartAppAction(this.activity);
        }
    }
}
