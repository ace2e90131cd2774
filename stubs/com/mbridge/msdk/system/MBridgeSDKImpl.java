// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry): starts
// without a network (with an app id and key) and keeps the privacy flags it is given.
package com.mbridge.msdk.system;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mbridge.msdk.out.SDKInitStatusListener;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKImpl {
    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";

    private volatile boolean initialized;
    private volatile Boolean consent;
    private volatile Boolean doNotTrack;
    private volatile Boolean coppa;

    public boolean isInitialized() {
        return initialized;
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    /** A configuration without app id or key fails; otherwise the SDK starts. */
    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        String appId = configuration.get(APP_ID);
        String appKey = configuration.get(APP_KEY);
        boolean valid = appId != null && !appId.trim().isEmpty() && appKey != null && !appKey.trim().isEmpty();
        initialized = initialized || valid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                listener.onInitSuccess();
            } else {
                listener.onInitFail("app id or app key is empty");
            }
        });
    }

    /** The consent the app has recorded for personal data (none unless set). */
    public void setConsentStatus(Context context) {
    }

    public void setConsentStatus(Context context, int status) {
        consent = status == 1;
    }

    public Boolean getConsentStatus() {
        return consent;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public Boolean getDoNotTrackStatus() {
        return doNotTrack;
    }

    public void setCoppaStatus(Context context, boolean coppa) {
        this.coppa = coppa;
    }

    public Boolean getCoppaStatus() {
        return coppa;
    }
}
