// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): rewarded video from a bid.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBAd {
    private RewardVideoWithCodeListener listener;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoWithCodeListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        int code = loadErrorCode();
        post(() -> { if (listener != null) listener.onVideoLoadFailWithCode(ids, code, "network error"); });
    }

    public void showFromBid() {
        showFromBid(null);
    }

    public void showFromBid(String extra) {
        post(() -> { if (listener != null) listener.onShowFailWithCode(ids, ERROR_NOT_READY, "ad is not ready"); });
    }
}
