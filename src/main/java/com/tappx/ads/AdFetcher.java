/*
 * Fetches an ad slot for app credentials and a request, or throws.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdRequest;

public interface AdFetcher {
    AdSlot2 fetchAd(String appId, String apiKey, AdSlot refreshManager, AdRequest adRequest) throws AdException2;
}
