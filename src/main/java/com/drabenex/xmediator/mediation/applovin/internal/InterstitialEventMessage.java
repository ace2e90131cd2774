/*
 * Produces interstitial adapter log lines on demand as a Function0<String>, reading the owner's
 * state when invoke() runs rather than when the message object is created. The event code picks
 * among load, zone registration, already-loaded, show, show failure, destroy, preload lookup,
 * next-load and early-release messages.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;


public final class InterstitialEventMessage implements Function0<String> {
    public final int eventType;
    public final InterstitialAdapter2 owner;

    public InterstitialEventMessage(InterstitialAdapter2 interstitialAdapter2, int eventType) {
        this.eventType = eventType;
        this.owner = interstitialAdapter2;
    }

    @Override
    public final String invoke() {
        InterstitialAdapter2 interstitialAdapter2 = this.owner;
        switch (this.eventType) {
            case 0:
                // Every branch reads zoneId from owner.loadParams, so owner and loadParams must not
                // be null.
                return "onLoaded zoneId: " + interstitialAdapter2.loadParams.zoneId;
            case 1:
                return "zoneId: " + interstitialAdapter2.loadParams.zoneId + " was added";
            case 2:
                return "zoneId: " + interstitialAdapter2.loadParams.zoneId + " already loaded";
            case 3:
                return "onShowed zoneId: " + interstitialAdapter2.loadParams.zoneId;
            case 4:
                return "ShowFailed zoneId: " + interstitialAdapter2.loadParams.zoneId + " NO_LONGER_AVAILABLE";
            case 5:
                // Appends the owner's zoneAcquired value next to the zone id, read at invoke time.
                return "onDestroy zoneId: " + interstitialAdapter2.loadParams.zoneId + " wasAdded: " + interstitialAdapter2.zoneAcquired;
            case 6:
                return "preloadedAds hasAd for zoneId: " + interstitialAdapter2.loadParams.zoneId;
            case 7:
                return "loadNextAdForZoneId: " + interstitialAdapter2.loadParams.zoneId;
            // Codes 8 and above, and any negative code, fall through to the early-release message.
            default:
                return "Early release of zoneId " + interstitialAdapter2.loadParams.zoneId;
        }
    }
}
