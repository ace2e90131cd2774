// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): rewarded video.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends MBAd {
    private RewardVideoWithCodeListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoWithCodeListener listener) {
        this.listener = listener;
    }

    public void load() {
        int code = loadErrorCode();
        post(() -> { if (listener != null) listener.onVideoLoadFailWithCode(ids, code, "network error"); });
    }

    public void show() {
        show(null);
    }

    public void show(String extra) {
        post(() -> { if (listener != null) listener.onShowFailWithCode(ids, ERROR_NOT_READY, "ad is not ready"); });
    }
}
