/*
 * Builds ad-quality "blocked" log text on demand. The constructor only stores the ad info, the
 * blocked info and a kind, and invoke() concatenates the message when it is called, so the string
 * is built only if something evaluates this Function0. The kind picks one of several wordings, and
 * every wording ends with the blocked info's toString.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;

import kotlin.jvm.functions.Function0;

public final class AdBlockedLogMessage implements Function0 {
    public final AdQualityAdBlockedInfo blockedInfo;
    public final AdQualityAdInfo adInfo;
    /**
     * Kinds 0 to 7 are matched by name; any other value, including a negative one, falls through
     * to the rewarded wording in the default branch.
     */
    public final int kind;

    public AdBlockedLogMessage(AdQualityAdInfo adQualityAdInfo, AdQualityAdBlockedInfo adQualityAdBlockedInfo, int kind) {
        this.kind = kind;
        this.adInfo = adQualityAdInfo;
        this.blockedInfo = adQualityAdBlockedInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0, 4 and 5 name the mediation and the ad unit, 1 to 3 name only the ad unit, and 6
        // and 7 add banner and interstitial prefixes.
        switch (this.kind) {
            case 0:
                return "onAdBlocked: " + this.adInfo.getMediation() + " : " + this.adInfo.getAdUnitId() + ". Info: " + this.blockedInfo;
            case 1:
                return "onAdBlocked for adUnit: " + this.adInfo.getAdUnitId() + ". Info: " + this.blockedInfo;
            case 2:
                return "onAdBlocked for adUnit: " + this.adInfo.getAdUnitId() + ". Info: " + this.blockedInfo;
            case 3:
                return "onAdBlocked for adUnit: " + this.adInfo.getAdUnitId() + ". Info: " + this.blockedInfo;
            case 4:
                return "onAdBlocked: " + this.adInfo.getMediation() + " : " + this.adInfo.getAdUnitId() + ". Info: " + this.blockedInfo;
            case 5:
                return "onAdBlocked: " + this.adInfo.getMediation() + " : " + this.adInfo.getAdUnitId() + ". Info: " + this.blockedInfo;
            case 6:
                return "~Banner onAdBlocked for adUnitId: " + this.adInfo.getAdUnitId() + ". Info: " + this.blockedInfo;
            case 7:
                return "~Interstitial onAdBlocked for adUnitId: " + this.adInfo.getAdUnitId() + ". Info: " + this.blockedInfo;
            // Reached by kind 8 and by any value outside 0 to 7, e.g. -1 also yields the #Rewarded
            // prefix.
            default:
                return "#Rewarded onAdBlocked for adUnitId: " + this.adInfo.getAdUnitId() + ". Info: " + this.blockedInfo;
        }
    }
}
