/*
 * Wraps a Settings2 value for later use by DefaultSettingsService: index 0 calls describeSettings
 * and any other index logSettingsPlacements, each with the same captured settings.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class SettingsCall implements Function0 {
    public final int caseIndex;
    public final Settings2 holder;

    public SettingsCall(Settings2 settings2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = settings2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return DefaultSettingsService.describeSettings(this.holder);
            default:
                return DefaultSettingsService.logSettingsPlacements(this.holder);
        }
    }
}
