// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): interstitial from a bid.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.MBAd;

public class MBBidNewInterstitialHandler extends MBAd {
    private NewInterstitialWithCodeListener listener;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialWithCodeListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        int code = loadErrorCode();
        post(() -> { if (listener != null) listener.onResourceLoadFailWithCode(ids, code, "network error"); });
    }

    public void showFromBid() {
        post(() -> { if (listener != null) listener.onShowFailWithCode(ids, ERROR_NOT_READY, "ad is not ready"); });
    }
}
