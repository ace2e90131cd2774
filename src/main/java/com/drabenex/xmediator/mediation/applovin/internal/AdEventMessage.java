/*
 * Builds log text for AppLovin interstitial and rewarded ad events as a Kotlin Function0, so the
 * string is made only when invoke() runs. The event code given at construction picks one of ten
 * message templates, and each one embeds the ad's zone id.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

public final class AdEventMessage implements Function0<String> {
    public final int eventType;
    public final AppLovinAd ad;

    public AdEventMessage(AppLovinAd appLovinAd, int eventType) {
        this.eventType = eventType;
        this.ad = appLovinAd;
    }

    @Override
    public final String invoke() {
        // The click and playback branches share this variable, so a null ad yields the text "null"
        // instead of a call on null.
        String nullZoneId = null;
        AppLovinAd appLovinAd = this.ad;
        // Cases 0 to 3, 5, 7 and 8 call getZoneId() on the ad directly, so they need a non-null
        // ad; only cases 4, 6 and the default check for null.
        switch (this.eventType) {
            case 0:
                PreloadedAdPool preloadedAdPool = InterstitialAdapter2.zoneRegistry;
                return "showAndRender zoneId: " + appLovinAd.getZoneId() + " type: " + appLovinAd.getType();
            case 1:
                return "adReceived zoneId: " + appLovinAd.getZoneId();
            case 2:
                return "adHidden zoneId: " + appLovinAd.getZoneId();
            case 3:
                return "adDisplayed zoneId: " + appLovinAd.getZoneId();
            case 4:
                StringBuilder sb = new StringBuilder("adClicked zoneId: ");
                if (appLovinAd != null) {
                    nullZoneId = appLovinAd.getZoneId();
                }
                sb.append(nullZoneId);
                return sb.toString();
            case 5:
                return "Rewarded adReceived zoneId: " + appLovinAd.getZoneId();
            case 6:
                StringBuilder sb2 = new StringBuilder("Rewarded adClicked zoneId: ");
                if (appLovinAd != null) {
                    nullZoneId = appLovinAd.getZoneId();
                }
                sb2.append(nullZoneId);
                return sb2.toString();
            case 7:
                return "Rewarded adHidden zoneId: " + appLovinAd.getZoneId();
            case 8:
                return "Rewarded adDisplayed zoneId: " + appLovinAd.getZoneId();
            // Codes 9 and above, and any negative code, land here and report the start of rewarded
            // video playback.
            default:
                StringBuilder sb3 = new StringBuilder("Rewarded videoPlaybackBegan zoneId: ");
                if (appLovinAd != null) {
                    nullZoneId = appLovinAd.getZoneId();
                }
                sb3.append(nullZoneId);
                return sb3.toString();
        }
    }
}
