/*
 * Builds one of seven fixed native-ad log lines on demand, each passed through the adapter's
 * formatLog so they share its formatting.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdActionLogFunction implements Function0 {
    public final int caseIndex;
    public final ApplovinNativeAdapter logger;

    public AdActionLogFunction(ApplovinNativeAdapter applovinNativeAdapter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.logger = applovinNativeAdapter;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 5 map to Destroy, Load, Disabling auto retry, Render, Native Ad is null and
        // Expired; 6, 12 or -1 all give "Clicked".
        Object x = switch (this.caseIndex) {
            case 0 -> this.logger.formatLog("Destroy");
            case 1 -> this.logger.formatLog("Load");
            case 2 -> this.logger.formatLog("Disabling auto retry");
            case 3 -> this.logger.formatLog("Render");
            case 4 -> this.logger.formatLog("Native Ad is null");
            case 5 -> this.logger.formatLog("Expired");
            default -> this.logger.formatLog("Clicked");
        };
        return x;
    }
}
