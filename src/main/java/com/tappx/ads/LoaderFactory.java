/*
 * Picks Google mediation loaders at runtime, based on which implementations report valid
 * dependencies.
 */
package com.tappx.ads;

import com.tappx.internal.sdk.android.mediation.google.GoogleInsterstitialLegacyLoaderImpl;
import com.tappx.internal.sdk.android.mediation.google.GoogleInsterstitialLoaderImpl;
import com.tappx.internal.sdk.android.mediation.google.GoogleInterstitialLoader;
import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLegacyLoaderImpl;
import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLoader;
import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLoaderImpl;

public class LoaderFactory {

    /**
     * Tries the current implementation first, then the legacy one, and falls back to
     * FallbackInterstitialLoader, so a loader is always returned. Checking in this order means the
     * newer implementation wins when both report valid dependencies.
     */
    public GoogleInterstitialLoader createInterstitialLoader() {
        if (GoogleInsterstitialLoaderImpl.hasValidDependencies()) {
            return new GoogleInsterstitialLoaderImpl();
        } else if (GoogleInsterstitialLegacyLoaderImpl.hasValidDependencies()) {
            return new GoogleInsterstitialLegacyLoaderImpl();
        } else {
            return new FallbackInterstitialLoader();
        }
    }

    /**
     * Uses the same order for rewarded loaders, ending in FallbackRewardedLoader.
     */
    public GoogleRewardedLoader createRewardedLoader() {
        if (GoogleRewardedLoaderImpl.hasValidDependencies()) {
            return new GoogleRewardedLoaderImpl();
        } else if (GoogleRewardedLegacyLoaderImpl.hasValidDependencies()) {
            return new GoogleRewardedLegacyLoaderImpl();
        } else {
            return new FallbackRewardedLoader();
        }
    }
}
