// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

/** Why a load failed: a code, a message, the domain that raised it, and what answered (if anything did). */
public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain) {
        this(code, message, domain, null, null);
    }

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    /** Null when no ad server answered. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public String toString() {
        // This prints only the code, message and domain, while the SDK's LoadAdError prints a JSON
        // object that adds the response info.
        return "LoadAdError{code=" + getCode() + ", message=" + getMessage() + ", domain=" + getDomain() + "}";
    }
}
