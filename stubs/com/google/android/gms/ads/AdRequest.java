// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request for an ad; loads fail with this code when the ad server can't be reached. */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final String requestAgent;
    private final Map<String, Bundle> networkExtras;

    private AdRequest(String requestAgent, Map<String, Bundle> networkExtras) {
        this.requestAgent = requestAgent;
        this.networkExtras = Collections.unmodifiableMap(networkExtras);
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    /** The extras bundles, keyed by the name of the adapter class they are for. */
    public Map<String, Bundle> getNetworkExtras() {
        return networkExtras;
    }

    public static class Builder {
        private String requestAgent;
        private final Map<String, Bundle> networkExtras = new LinkedHashMap<>();

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent, new LinkedHashMap<>(networkExtras));
        }
    }

    /** No ad server is reachable from here: a load reports a network error, as a device offline does. */
    static LoadAdError unreachable() {
        return new LoadAdError(ERROR_CODE_NETWORK_ERROR, "The ad server can't be reached", "com.google.android.gms.ads");
    }
}
