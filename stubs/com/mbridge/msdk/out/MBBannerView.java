// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): a banner
// load needs the ad server, so offline it fails with a network error.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private BannerAdWithCodeListener listener;
    private MBridgeIds ids = new MBridgeIds(null, null);
    private BannerSize size;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdWithCodeListener listener) {
        this.listener = listener;
    }

    public void load() {
        fail();
    }

    public void loadFromBid(String token) {
        fail();
    }

    private void fail() {
        int code = MBridgeSDKFactory.getMBridgeSDK().isInitialized() ? MBAd.ERROR_NETWORK : MBAd.ERROR_NOT_INITIALIZED;
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onLoadFailedWithCode(ids, code, "network error"); });
    }

    public String getCreativeIdWithUnitId() {
        return null;
    }

    public void release() {
        listener = null;
    }
}
