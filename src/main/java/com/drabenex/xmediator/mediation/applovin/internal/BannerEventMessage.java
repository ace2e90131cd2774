/*
 * Builds banner ad log text lazily as a Kotlin Function0<String>. The code given at construction
 * chooses among click, left-application, opened-fullscreen, closed-fullscreen and received
 * messages, and each message ends with the ad's zone id.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

public final class BannerEventMessage implements Function0<String> {
    public final int eventType;
    public final AppLovinAdHolder owner;
    public final AppLovinAd ad;

    public BannerEventMessage(AppLovinAdHolder appLovinAdHolder, AppLovinAd appLovinAd, int eventType) {
        this.eventType = eventType;
        this.owner = appLovinAdHolder;
        this.ad = appLovinAd;
    }

    @Override
    public final String invoke() {
        switch (this.eventType) {
            case 0:
                // getClass() on owner throws NullPointerException when owner is null, so every
                // branch needs a non-null owner as well as a non-null ad.
                this.owner.getClass();
                return "Banner onClicked zoneId: " + this.ad.getZoneId();
            case 1:
                this.owner.getClass();
                return "Banner adLeftApplication zoneId: " + this.ad.getZoneId();
            case 2:
                this.owner.getClass();
                return "Banner adOpenedFullscreen zoneId: " + this.ad.getZoneId();
            case 3:
                this.owner.getClass();
                return "Banner adClosedFullscreen zoneId: " + this.ad.getZoneId();
            // Codes 4 and above, and any negative code, report the ad as received.
            default:
                this.owner.getClass();
                return "Banner adReceived zoneId: " + this.ad.getZoneId();
        }
    }
}
