// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

/** A request for an ad; loads fail with this code when the ad server can't be reached. */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** No ad server is reachable from here: a load reports a network error, as a device offline does. */
    static LoadAdError unreachable() {
        return new LoadAdError(ERROR_CODE_NETWORK_ERROR, "The ad server can't be reached", "com.google.android.gms.ads");
    }
}
