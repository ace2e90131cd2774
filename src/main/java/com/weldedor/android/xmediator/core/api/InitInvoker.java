/*
 * Bound to one InitSettings. classId 0 returns XMediatorAds.isTestProvided$lambda$0 for it, and
 * any other value returns XMediatorAds.getTestSettings$lambda$3, so a selector of 1 or -1 takes
 * the second path.
 */
package com.weldedor.android.xmediator.core.api;

import com.drabenex.xmediator.core.api.entities.InitSettings;

import kotlin.jvm.functions.Function0;

public final class InitInvoker implements Function0 {
    public final int classId;
    public final InitSettings settings;

    public InitInvoker(InitSettings initSettings, int i) {
        this.classId = i;
        this.settings = initSettings;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return XMediatorAds.isTestProvided$lambda$0(this.settings);
            default:
                return XMediatorAds.getTestSettings$lambda$3(this.settings);
        }
    }
}
