// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
