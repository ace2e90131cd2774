/*
 * Builds, on demand, one of three initialization log lines from the stored init parameters: the
 * adapters being disabled, the ad units to initialize, or the B2B ad units being disabled.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import kotlin.jvm.functions.Function0;

public final class AdapterStateLogFunction implements Function0 {
    public final int caseIndex;
    public final AppLovinInitParams adapter;

    public AdapterStateLogFunction(AppLovinInitParams appLovinInitParams, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = appLovinInitParams;
    }

    @Override
    public final Object invoke() {
        // 0 covers disabling adapters, 1 the init ad units, and any other value the B2B ad units.
        Object x = switch (this.caseIndex) {
            case 0 -> {
                Object adaptersDisabler = AdaptersDisabler.INSTANCE;
                // Concatenates the params object itself, so the text depends on its toString,
                // followed by the literal ".adaptersDisabled" rather than that field's value.
                yield "disabling adapters: " + this.adapter + ".adaptersDisabled";
            }
            case 1 -> {
                AppLovinInitializer appLovinInitializer = AppLovinInitializer.Companion;
                yield "Init ad units: " + this.adapter.initAdUnits;
            }
            default -> {
                AppLovinInitializer appLovinInitializer = AppLovinInitializer.Companion;
                yield "Disabling B2B ad units: " + this.adapter.b2bAdUnits;
            }
        };
        return x;
    }
}
