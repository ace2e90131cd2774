// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): interstitial.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.MBAd;

public class MBNewInterstitialHandler extends MBAd {
    private NewInterstitialWithCodeListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialWithCodeListener listener) {
        this.listener = listener;
    }

    public void load() {
        int code = loadErrorCode();
        post(() -> { if (listener != null) listener.onResourceLoadFailWithCode(ids, code, "network error"); });
    }

    public void show() {
        post(() -> { if (listener != null) listener.onShowFailWithCode(ids, ERROR_NOT_READY, "ad is not ready"); });
    }
}
