/*
 * Builds rewarded-ad verification log text lazily from an ad and the server response map. Code 0
 * reports a rejected reward, 1 an over-quota user, and any other code a verified reward; each
 * message appends the zone id and the map's toString().
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class RewardVerificationMessage implements Function0<String> {
    public final int eventType;
    public final AppLovinAd ad;
    public final Map response;

    public RewardVerificationMessage(AppLovinAd appLovinAd, Map map, int eventType) {
        this.eventType = eventType;
        this.ad = appLovinAd;
        this.response = map;
    }

    @Override
    public final String invoke() {
        switch (this.eventType) {
            case 0:
                StringBuilder sb = new StringBuilder("Rewarded userRewardRejected zoneId: ");
                AppLovinAd appLovinAd = this.ad;
                // A null ad prints the zone id as "null" here, and a null response map is appended
                // as "null" too.
                sb.append(appLovinAd != null ? appLovinAd.getZoneId() : null);
                sb.append(" response: ");
                sb.append(this.response);
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("Rewarded userOverQuota zoneId: ");
                AppLovinAd appLovinAd2 = this.ad;
                sb2.append(appLovinAd2 != null ? appLovinAd2.getZoneId() : null);
                sb2.append(" response: ");
                sb2.append(this.response);
                return sb2.toString();
            default:
                // This branch calls getZoneId() without a null check, so a verified-reward message
                // needs a non-null ad.
                return "Rewarded userRewardVerified zoneId: " + this.ad.getZoneId() + " response: " + this.response;
        }
    }
}
