/*
 * Maps an integer id to one log message string for the mediation code. The string is returned
 * through the Kotlin Function0 interface, so it is produced only when invoke is called. The id is
 * fixed at construction, so one instance always yields the same message. FacebookInitListener, for
 * example, passes id 10 to log an initialization success.
 */
package com.drabenex.xmediator.mediation.applovin.max;

import kotlin.jvm.functions.Function0;

// Supplies one of several fixed log messages, selected by id.
public final class MaxLogMessages implements Function0 {
    /**
     * Chooses the message in invoke; it is set once by the constructor and is final.
     */
    public final int $id;

    public MaxLogMessages(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        // Ids 1 through 28 return fixed literals. Every other id, including negative ones and
        // anything above 28, falls through to the default text.
        switch (this.$id) {
            case 0:
                // Id 0 is the only case whose text comes from MaxDebuggerUtilsKt, and that call is
                // made again on each invoke.
                return MaxDebuggerUtilsKt.creativeDebuggerErrorMessage();
            case 1:
                return "onDestroy";
            case 2:
                return "onLoad";
            case 3:
                return "onAdClicked";
            case 4:
                return "onImpressionRecorded";
            case 5:
                return "onAdLoaded";
            case 6:
                return "onShowed";
            case 7:
                return "onAdShown";
            case 8:
                return "onAdDismiss";
            case 9:
                return "onRewardEarned";
            case 10:
                return "Initialization success";
            case 11:
                return "onInneractiveSuccessfulAdRequest: spot not ready";
            case 12:
                return "onAdShowedFullScreenContent";
            case 13:
                return "onAdDismissedFullScreenContent";
            case 14:
                return "onAdImpression";
            case 15:
                return "Adapter show() called";
            case 16:
                return "Adapter load() called";
            case 17:
                return "Adapter destroy() called";
            case 18:
                return "onUserEarnedReward";
            case 19:
                return "onAdOpened";
            case 20:
                return "onAdClosed";
            case 21:
                return "Starting calculation of ecpm:";
            case 22:
                return "Adapter load() called. It should not be called, only load through getBids()";
            case 23:
                return "Adapter getBids() called";
            case 24:
                return "Attempted to show already attached banner.";
            case 25:
                return "Banner biddable ad view is null.";
            case 26:
                return "Using exhaustive calculation...";
            case 27:
                return "Using strategy 2...";
            case 28:
                return "Using strategy 1...";
            // Catches every unmatched id, so an out-of-range id still yields a message instead of
            // failing; for example, id 29 and id -1 both return the format-calculation line.
            default:
                return "Using format calculation...";
        }
    }
}
