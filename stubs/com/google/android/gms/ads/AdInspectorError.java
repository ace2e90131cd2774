// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry): why the ad inspector failed.
package com.google.android.gms.ads;

/** An ad inspector failure: a code and a message. */
public final class AdInspectorError {
    /**
     * The SDK's AdInspectorError extends AdError, but this stub stands alone, with no domain or
     * cause.
     */
    private final int code;
    private final String message;

    public AdInspectorError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
