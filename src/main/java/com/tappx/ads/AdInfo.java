/*
 * Two live URL lists, impressions and clicks, that update refills from another AdInfo.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking URLs of the ad being loaded or shown.
 */
public class AdInfo {
    private final List impressionUrls = new ArrayList();
    private final List clickUrls = new ArrayList();

    /**
     * The live list is returned, so callers add URLs to it directly.
     */
    public List getImpressionUrls() {
        return impressionUrls;
    }

    public List getClickUrls() {
        return clickUrls;
    }

    /**
     * Takes over the URLs of another ad; a null info clears them.
     */
    public void update(AdInfo other) {
        // Cleared before copying, so URLs never pile up across ads.
        impressionUrls.clear();
        clickUrls.clear();
        if (other != null) {
            impressionUrls.addAll(other.impressionUrls);
            clickUrls.addAll(other.clickUrls);
        }
    }
}
