/*
 * Chooses interstitial and rewarded adapters based on whether the Google mediation loaders report
 * their dependencies as available, falling back to ContentHost and ScopeRestartLambda otherwise.
 */
package com.tappx.ads;

import com.tappx.internal.sdk.android.mediation.google.GoogleInsterstitialLoaderImpl;
import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLoaderImpl;

public class AdapterFactory {
    private final AdConfig4 config;

    public AdapterFactory(AdConfig4 config) {
        this.config = config;
    }

    public AdConfig4 getConfig() {
        return this.config;
    }

    public FullscreenAd2 createInterstitialAdapter() {
        if (GoogleInsterstitialLoaderImpl.hasValidDependencies()) {
            // Only the Google-backed adapters receive the shared config; the fallbacks are built
            // without it.
            return new AdManagerInterstitial(this.config);
        }
        return new ContentHost();
    }

    public InterstitialInstance createRewardedAdapter() {
        if (GoogleRewardedLoaderImpl.hasValidDependencies()) {
            return new RewardedAdAdapter(this.config);
        }
        return new ScopeRestartLambda();
    }
}
