/*
 * Builds the text for an ad-close log line from a Mintegral ids object and its reward info. An
 * integer variant picks one of five wordings. The string is assembled only when invoke is called.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import kotlin.jvm.functions.Function0;

public final class AdCloseLogMessage implements Function0 {
    public final RewardInfo rewardInfo;
    public final MBridgeIds ids;
    public final int variant;

    public AdCloseLogMessage(MBridgeIds mBridgeIds, RewardInfo rewardInfo, int i) {
        this.variant = i;
        this.ids = mBridgeIds;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public final Object invoke() {
        MBridgeIds mBridgeIds = this.ids;
        RewardInfo rewardInfo = this.rewardInfo;
        // Variants 0 to 3 choose fixed wordings, and any other value, including negatives, falls
        // to the default. A null ids or reward info is printed as "null" by string concatenation.
        switch (this.variant) {
            case 0:
                return "onAdClose " + mBridgeIds + " | rewardInfo: " + rewardInfo;
            case 1:
                return "onAdClose mbridgeIds: " + mBridgeIds + " rewardInfo: " + rewardInfo;
            case 2:
                return "onAdClose mBridgeIds: " + mBridgeIds + " | rewardInfo: " + rewardInfo;
            case 3:
                return "onAdCloseWithNIReward mBridgeIds: " + mBridgeIds + " | rewardInfo: " + rewardInfo;
            default:
                return "onAdClose: " + mBridgeIds + " | " + rewardInfo;
        }
    }
}
