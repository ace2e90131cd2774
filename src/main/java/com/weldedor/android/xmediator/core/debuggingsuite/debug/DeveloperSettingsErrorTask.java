/*
 * Captures an exception and, when invoked, asks DeveloperSettingsHelper for the error message
 * matching one of eight tools or screens. The exception is the only input and is passed as is, so
 * the text comes entirely from the helper method that kind selects.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import kotlin.jvm.functions.Function0;

// Shared lambda holder; kind selects which error message is built.
public final class DeveloperSettingsErrorTask implements Function0 {
    public final int kind;
    public final Exception exception;

    public DeveloperSettingsErrorTask(Exception exception, int kind) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 each map to one helper. Every other value, for example 7 or -1, yields
        // developerSettingsErrorMessage as the general fallback.
        switch (kind) {
            case 0:
                return DeveloperSettingsHelper.fairbidTestSuiteErrorMessage(this.exception);
            case 1:
                return DeveloperSettingsHelper.testingToolErrorMessage(this.exception);
            case 2:
                return DeveloperSettingsHelper.mediationDebuggerErrorMessage(this.exception);
            case 3:
                return DeveloperSettingsHelper.testSuiteErrorMessage(this.exception);
            case 4:
                return DeveloperSettingsHelper.adInspectorErrorMessage(this.exception);
            case 5:
                return DeveloperSettingsHelper.integrationHelperErrorMessage(this.exception);
            case 6:
                return DeveloperSettingsHelper.debuggerLaunchErrorMessage(this.exception);
            default:
                return DeveloperSettingsHelper.developerSettingsErrorMessage(this.exception);
        }
    }
}
