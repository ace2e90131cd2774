/*
 * Lets menu entries hold a no-argument Function0 for any of twelve screen actions instead of
 * separate lambda classes. Invoke forwards the stored screen to a static action method and returns
 * that method's result.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import kotlin.jvm.functions.Function0;

// Shared lambda holder; kind selects which screen action runs.
public final class DeveloperSettingsScreenTask implements Function0 {
    public final int kind;
    /**
     * Stored as given and passed to every action, so the task always acts on the screen it was
     * built with.
     */
    public final DeveloperSettingsScreen screen;

    public DeveloperSettingsScreenTask(DeveloperSettingsScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 10 each have their own case, and any other value, not only 11, runs
        // openAdQualityAction. The set and clear actions for the fake country code and the test
        // device override are spread over kinds 3 to 6, so renumbering one shifts the others.
        switch (kind) {
            case 0:
                return DeveloperSettingsScreen.openMaxMediationDebuggerAction(this.screen);
            case 1:
                return DeveloperSettingsScreen.openLevelPlayTestSuiteAction(this.screen);
            case 2:
                return DeveloperSettingsScreen.openGoogleAdInspectorAction(this.screen);
            case 3:
                return DeveloperSettingsScreen.fakeCountryCodeAction(this.screen);
            case 4:
                return DeveloperSettingsScreen.overrideTestDeviceAction(this.screen);
            case 5:
                return DeveloperSettingsScreen.clearFakeCountryCodeAction(this.screen);
            case 6:
                return DeveloperSettingsScreen.clearOverrideTestDeviceAction(this.screen);
            case 7:
                return DeveloperSettingsScreen.openEventViewerAction(this.screen);
            case 8:
                return DeveloperSettingsScreen.openIntegrationReportAction(this.screen);
            case 9:
                return DeveloperSettingsScreen.openInAppNetworkTestingAction(this.screen);
            case 10:
                return DeveloperSettingsScreen.openAbTestsAction(this.screen);
            default:
                return DeveloperSettingsScreen.openAdQualityAction(this.screen);
        }
    }
}
