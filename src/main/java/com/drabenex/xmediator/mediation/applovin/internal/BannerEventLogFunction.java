/*
 * Builds, on demand, a banner log line naming the zoneId from the held ad's configuration.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class BannerEventLogFunction implements Function0 {
    public final int caseIndex;
    public final AppLovinAdHolder banner;

    public BannerEventLogFunction(AppLovinAdHolder appLovinAdHolder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.banner = appLovinAdHolder;
    }

    @Override
    public final Object invoke() {
        // 0 logs the load; any other index logs the destroy, with the same zoneId either way.
        Object x = switch (this.caseIndex) {
            case 0 -> "Banner onLoaded zoneId: " + this.banner.adConfig.zoneId;
            default -> "Banner onDestroy zoneId: " + this.banner.adConfig.zoneId;
        };
        return x;
    }
}
