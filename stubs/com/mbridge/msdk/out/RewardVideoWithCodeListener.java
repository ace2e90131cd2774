// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry).
package com.mbridge.msdk.out;

public abstract class RewardVideoWithCodeListener {
    public void onLoadSuccess(MBridgeIds ids) {}
    public void onVideoLoadSuccess(MBridgeIds ids) {}
    public void onVideoLoadFailWithCode(MBridgeIds ids, int code, String message) {}
    public void onAdShow(MBridgeIds ids) {}
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {}
    public void onShowFailWithCode(MBridgeIds ids, int code, String message) {}
    public void onVideoAdClicked(MBridgeIds ids) {}
    public void onVideoComplete(MBridgeIds ids) {}
    public void onEndcardShow(MBridgeIds ids) {}
}
