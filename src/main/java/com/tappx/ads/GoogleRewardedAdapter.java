/*
 * Bridges the rewarded format to a GoogleRewardedLoader made by LoaderFactory. loadAd keeps the
 * listener, creates the loader and loads with the ad's placement id. RewardedLoaderListener reads
 * the listener back through getListener. show and destroy forward to the loader once it exists.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;

import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLoader;
import com.tappx.sdk.android.AdFormat;

/**
 * Rewarded adapter that loads and shows through GoogleRewardedLoader.
 */
public class GoogleRewardedAdapter extends InterstitialAdapterBase {
    private final LoaderFactory loaderProvider;
    private GoogleRewardedLoader loader;
    private InterstitialListener2 listener;

    public GoogleRewardedAdapter(AdContext provider, LoaderFactory loaderProvider) {
        super(provider);
        this.loaderProvider = loaderProvider;
    }

    public static InterstitialListener2 getListener(GoogleRewardedAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void loadAd(Context context, InterstitialListener2 callback, Ad ad) {
        // Stored before the Activity check, so the listener is set even when the load fails at
        // once.
        listener = callback;
        // The loader needs an Activity, like the interstitial one.
        if (!(context instanceof Activity)) {
            callback.onError(AdErrorCode.NO_FILL);
            return;
        }
        loader = loaderProvider.createRewardedLoader();
        // The cast relies on Factory.supports, which admits only TappxAdSpec ads of REWARDED
        // format.
        loader.load((Activity) context, ((TappxAdSpec) ad).getPlacementId(), new RewardedLoaderListener(this));
    }

    @Override
    public void show() {
        // Before a load, or after a non-Activity failure, there is no loader and this does
        // nothing.
        if (loader != null) {
            loader.show();
        }
    }

    @Override
    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }

    public static class Factory implements InterstitialAdapterFactory {
        private final AdContext provider;
        private final LoaderFactory loaderProvider;

        public Factory(AdContext provider, LoaderFactory loaderProvider) {
            this.provider = provider;
            this.loaderProvider = loaderProvider;
        }

        @Override
        public InterstitialAdapterBase create() {
            return new GoogleRewardedAdapter(provider, loaderProvider);
        }

        @Override
        public boolean supports(Ad ad) {
            return ad instanceof TappxAdSpec && ((TappxAdSpec) ad).getFormat() == AdFormat.REWARDED;
        }
    }
}
