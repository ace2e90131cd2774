/*
 * Creates rewarded adapter log lines on demand as a Function0<String>, reading
 * owner.loadParams.zoneId, and for destroy also zoneAcquired, when invoke() runs. The event code
 * picks destroy, load, zone added, already loaded, show, show failure or early-release text.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;


public final class RewardedEventMessage implements Function0<String> {
    public final int eventType;
    public final AppLovinRewardedAdapter2 owner;

    public RewardedEventMessage(AppLovinRewardedAdapter2 appLovinRewardedAdapter2, int eventType) {
        this.eventType = eventType;
        this.owner = appLovinRewardedAdapter2;
    }

    @Override
    public final String invoke() {
        // Every branch dereferences owner.loadParams, so owner and its loadParams must both be
        // non-null when the message is evaluated.
        AppLovinRewardedAdapter2 appLovinRewardedAdapter2 = this.owner;
        switch (this.eventType) {
            case 0:
                return "Rewarded onDestroy zoneId: " + appLovinRewardedAdapter2.loadParams.zoneId + " wasAdded: " + appLovinRewardedAdapter2.zoneAcquired;
            case 1:
                return "Rewarded onLoaded zoneId: " + appLovinRewardedAdapter2.loadParams.zoneId;
            case 2:
                return "Rewarded zoneId: " + appLovinRewardedAdapter2.loadParams.zoneId + " was added";
            case 3:
                return "Rewarded zoneId: " + appLovinRewardedAdapter2.loadParams.zoneId + " already loaded";
            case 4:
                return "Rewarded onShowed zoneId: " + appLovinRewardedAdapter2.loadParams.zoneId;
            case 5:
                return "Rewarded ShowFailed zoneId: " + appLovinRewardedAdapter2.loadParams.zoneId + " NO_LONGER_AVAILABLE";
            // Codes 6 and above, and any negative code, report an early release of the zone.
            default:
                return "Early release of zoneId " + appLovinRewardedAdapter2.loadParams.zoneId;
        }
    }
}
