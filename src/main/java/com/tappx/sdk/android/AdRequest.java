/*
 * Holds the options of one load as plain fields behind chained setters that each return this. An
 * untouched AdRequest means live ads, no sdk type or mediator, and the default endpoint; this is
 * what the no-argument loadAd overloads send.
 */
package com.tappx.sdk.android;

/**
 * Options of one ad load: test ads, the integration that asks, and an endpoint other than the
 * default one.
 */
public class AdRequest {
    private boolean useTestAds;
    private String sdkType;
    private String mediator;
    private String endpoint;

    public AdRequest useTestAds(boolean useTestAds) {
        this.useTestAds = useTestAds;
        return this;
    }

    public AdRequest sdkType(String sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public AdRequest mediator(String mediator) {
        this.mediator = mediator;
        return this;
    }

    /**
     * A full http(s) URL, or a host name served over https; null keeps the default endpoint.
     */
    public AdRequest setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public boolean isUseTestAds() {
        return useTestAds;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getMediator() {
        return mediator;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
