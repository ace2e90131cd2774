/*
 * Maps an index to the name of an ad SDK callback and appends the captured MBridgeIds, giving one
 * log line per call of invoke. The ids go through string concatenation, so null ids print as null.
 */
package com.drabenex.xmediator.mediation.mintegral;

import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class MintegralCallbackLog implements Function0 {
    /**
     * Fixed at construction; several indices give the same callback name in different wording, so
     * a caller must pass the index whose format it wants.
     */
    public final int caseIndex;
    public final MBridgeIds ids;

    public MintegralCallbackLog(MBridgeIds mBridgeIds, int i) {
        this.caseIndex = i;
        this.ids = mBridgeIds;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 5 join with for, 6 to 11 with a space, 12 to 16 with mbridgeIds:, 17 to 21
        // with mBridgeIds:, and 22 onward with a colon; index 14, for example, gives
        // onVideoComplete mbridgeIds: followed by the ids.
        switch (this.caseIndex) {
            case 0:
                return "onClick for " + this.ids;
            case 1:
                return "onLogImpression for " + this.ids;
            case 2:
                return "onCloseBanner for " + this.ids;
            case 3:
                return "showFullScreen for " + this.ids;
            case 4:
                return "onLeaveApp for " + this.ids;
            case 5:
                return "closeFullScreen for " + this.ids;
            case 6:
                return "onEndcardShow " + this.ids;
            case 7:
                return "onAdShow " + this.ids;
            case 8:
                return "onAdClicked " + this.ids;
            case 9:
                return "onAdCloseWithNIReward " + this.ids;
            case 10:
                return "onVideoComplete " + this.ids;
            case 11:
                return "onLoadCampaignSuccess " + this.ids;
            case 12:
                return "onLoadSuccess mbridgeIds: " + this.ids;
            case 13:
                return "onEndcardShow mbridgeIds: " + this.ids;
            case 14:
                return "onVideoComplete mbridgeIds: " + this.ids;
            case 15:
                return "onVideoAdClicked mbridgeIds: " + this.ids;
            case 16:
                return "onAdShow mbridgeIds: " + this.ids;
            case 17:
                return "onVideoComplete mBridgeIds: " + this.ids;
            case 18:
                return "onAdClicked mBridgeIds: " + this.ids;
            case 19:
                return "onLoadCampaignSuccess mBridgeIds: " + this.ids;
            case 20:
                return "onEndcardShow mBridgeIds: " + this.ids;
            case 21:
                return "onAdShow mBridgeIds: " + this.ids;
            case 22:
                return "onAdShow: " + this.ids;
            case 23:
                return "onVideoComplete: " + this.ids;
            case 24:
                return "onLoadSuccess: " + this.ids;
            case 25:
                return "onVideoAdClicked: " + this.ids;
            // Index 26 and any unlisted value, negatives included, give the onEndcardShow: line.
            default:
                return "onEndcardShow: " + this.ids;
        }
    }
}
