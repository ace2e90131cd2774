// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry).
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public abstract class NewInterstitialWithCodeListener {
    public void onLoadCampaignSuccess(MBridgeIds ids) {}
    public void onResourceLoadSuccess(MBridgeIds ids) {}
    public void onResourceLoadFailWithCode(MBridgeIds ids, int code, String message) {}
    public void onAdShow(MBridgeIds ids) {}
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {}
    public void onShowFailWithCode(MBridgeIds ids, int code, String message) {}
    public void onAdClicked(MBridgeIds ids) {}
    public void onVideoComplete(MBridgeIds ids) {}
    public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {}
    public void onEndcardShow(MBridgeIds ids) {}
}
