// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry).
package com.mbridge.msdk.out;

public interface BannerAdWithCodeListener {
    default void onLoadSuccessed(MBridgeIds ids) {}
    default void onLoadFailedWithCode(MBridgeIds ids, int code, String message) {}
    default void onLogImpression(MBridgeIds ids) {}
    default void onClick(MBridgeIds ids) {}
    default void onLeaveApp(MBridgeIds ids) {}
    default void showFullScreen(MBridgeIds ids) {}
    default void closeFullScreen(MBridgeIds ids) {}
    default void onCloseBanner(MBridgeIds ids) {}
}
