// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request for an ad; loads fail with this code when the ad server can't be reached. */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    /** The test-device id every emulator goes by. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private final String requestAgent;
    private final Map<String, Bundle> networkExtras;
    private final Map<String, List<String>> customTargeting;
    private final String adString;

    private AdRequest(String requestAgent, Map<String, Bundle> networkExtras, Map<String, List<String>> customTargeting, String adString) {
        this.requestAgent = requestAgent;
        this.networkExtras = Collections.unmodifiableMap(networkExtras);
        this.customTargeting = Collections.unmodifiableMap(customTargeting);
        this.adString = adString;
    }

    /** A copy, for the request kinds built on this one. */
    protected AdRequest(AdRequest request) {
        this(request.requestAgent, request.networkExtras, request.customTargeting, request.adString);
    }

    public Map<String, List<String>> getCustomTargeting() {
        return customTargeting;
    }

    /** The ad fetched beforehand that this request asks to render, or null. */
    public String getAdString() {
        return adString;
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
        private final Map<String, List<String>> customTargeting = new LinkedHashMap<>();
        private String adString;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, Collections.singletonList(value));
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, new ArrayList<>(values));
            return this;
        }

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent, new LinkedHashMap<>(networkExtras), new LinkedHashMap<>(customTargeting), adString);
        }
    }

    /** No ad server is reachable from here: a load reports a network error, as a device offline does. */
    static LoadAdError unreachable() {
        return new LoadAdError(ERROR_CODE_NETWORK_ERROR, "The ad server can't be reached", "com.google.android.gms.ads");
    }
}
