/*
 * Immutable pair of a loaded AdSlot2 response and an AdSource error value, both stored as given.
 */
package com.tappx.ads;

public class AdLoadResult {

    private final AdSlot2 adResponse;
    private final AdSource errorInfo;

    public AdLoadResult(AdSlot2 adResponse, AdSource errorInfo) {
        this.adResponse = adResponse;
        this.errorInfo = errorInfo;
    }

    public AdSource getErrorInfo() {
        return errorInfo;
    }

    public AdSlot2 getAdResponse() {
        return adResponse;
    }

    public boolean isReady() {
        // Delegates to the response, so a result built with a null response throws here.
        return adResponse.isEmpty();
    }
}
