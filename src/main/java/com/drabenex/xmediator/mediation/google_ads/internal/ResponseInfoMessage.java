/*
 * Builds the loaded log line for a rewarded ad on demand from its response info. Kinds 0 and 1 use
 * AdEventHelper.loadedMessage, and any other kind puts "#onAdLoaded " before
 * AdEventHelper.summarizeResponseInfo.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.jvm.functions.Function0;

public final class ResponseInfoMessage implements Function0 {
    public final RewardedAd ad;
    public final int kind;

    public ResponseInfoMessage(RewardedAd rewardedAd, int kind) {
        this.kind = kind;
        this.ad = rewardedAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AdEventHelper.loadedMessage(this.ad.getResponseInfo());
            case 1:
                return AdEventHelper.loadedMessage(this.ad.getResponseInfo());
            default:
                // The response info is fetched from the ad only when the message is evaluated.
                ResponseInfo responseInfo = this.ad.getResponseInfo();
                return "#onAdLoaded " + AdEventHelper.summarizeResponseInfo(responseInfo);
        }
    }
}
