// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

/** What one ad source answered: its adapter, the time it took and its error (null on success). */
public class AdapterResponseInfo {
    private final String adSourceName;
    private final String adapterClassName;
    private final long latencyMillis;
    private final AdError adError;

    public AdapterResponseInfo(String adSourceName) {
        this(adSourceName, null, 0L, null);
    }

    public AdapterResponseInfo(String adSourceName, String adapterClassName, long latencyMillis, AdError adError) {
        this.adSourceName = adSourceName;
        this.adapterClassName = adapterClassName;
        this.latencyMillis = latencyMillis;
        this.adError = adError;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    public AdError getAdError() {
        return adError;
    }

    @Override
    public String toString() {
        return "{\"Adapter\": \"" + adapterClassName + "\", \"Ad Source Name\": \"" + adSourceName + "\", \"Latency\": " + latencyMillis + "}";
    }
}
