package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Decides whether test mode and verbose logging should be enabled for the current session.
 *
 * Test mode enabled in the developer settings forces test mode on. Otherwise, when the
 * debugging-suite developer settings toggle is on, a developer override of test mode takes
 * precedence over the requested value and also turns verbose logging on.
 */
public final class TestModeResolver {
    @NotNull
    public static final DebuggingSettings resolve(@NotNull InitSettings requested) {
        if (DeveloperSettingsHelper.INSTANCE.getTestModeEnabled()) {
            return new DebuggingSettings(true, requested.getVerbose());
        }
        if (!XMediatorToggles.INSTANCE.getDebuggingSuiteDeveloperSettings()) {
            return new DebuggingSettings(requested.getTest(), requested.getVerbose());
        }
        Boolean overrideTestMode = DeveloperSettingsHelper.INSTANCE.getOverrideTestMode();
        return new DebuggingSettings(
                overrideTestMode != null ? overrideTestMode.booleanValue() : requested.getTest(),
                overrideTestMode != null ? true : requested.getVerbose());
    }
}
