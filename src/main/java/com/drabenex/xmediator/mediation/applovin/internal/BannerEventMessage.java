package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

/**
 * Lazily built log message for banner events; the text is only produced when invoke runs, so
 * building it costs nothing unless called.
 */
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
        // Codes 0 to 3 pick a named event; any other value, including negatives, falls to the
        // adReceived text.
        switch (this.eventType) {
            case 0:
                AppLovinAdHolder appLovinAdHolder = this.owner;
                // This call throws NullPointerException when owner is null, so a null owner fails
                // here even though only the ad is used in the text.
                appLovinAdHolder.getClass();
                return "Banner onClicked zoneId: " + this.ad.getZoneId();
            case 1:
                AppLovinAdHolder appLovinAdHolder2 = this.owner;
                appLovinAdHolder2.getClass();
                return "Banner adLeftApplication zoneId: " + this.ad.getZoneId();
            case 2:
                AppLovinAdHolder appLovinAdHolder3 = this.owner;
                appLovinAdHolder3.getClass();
                return "Banner adOpenedFullscreen zoneId: " + this.ad.getZoneId();
            case 3:
                AppLovinAdHolder appLovinAdHolder4 = this.owner;
                appLovinAdHolder4.getClass();
                return "Banner adClosedFullscreen zoneId: " + this.ad.getZoneId();
            default:
                AppLovinAdHolder appLovinAdHolder5 = this.owner;
                appLovinAdHolder5.getClass();
                return "Banner adReceived zoneId: " + this.ad.getZoneId();
        }
    }
}
