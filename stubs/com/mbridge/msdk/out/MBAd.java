// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): what its
// full-screen handlers share. A load needs the ad server, so offline it fails with a network
// error (or "not initialized" before init) and nothing is ever ready.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

public abstract class MBAd {
    public static final int ERROR_NETWORK = 880003;
    public static final int ERROR_NOT_INITIALIZED = 880002;
    public static final int ERROR_NOT_READY = 880010;

    protected final MBridgeIds ids;

    protected MBAd(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected int loadErrorCode() {
        return MBridgeSDKFactory.getMBridgeSDK().isInitialized() ? ERROR_NETWORK : ERROR_NOT_INITIALIZED;
    }

    public String getCreativeIdWithUnitId() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isBidReady() {
        return false;
    }
}
