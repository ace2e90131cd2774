/*
 * Loads and controls an interstitial for AdResponse ads. loadAd casts the generic Ad and hands it
 * to loadInterstitial, which updates the shared AdContext with the ad's info and creates a new
 * InterstitialController. Pause, resume, show and destroy forward to that controller and do
 * nothing before a load. The nested factory creates loaders and reports support only for
 * AdResponse.
 */
package com.tappx.ads;

import android.content.Context;

public class InterstitialLoader extends InterstitialAdapterBase {

    private InterstitialController loader;

    public InterstitialLoader(AdContext dependencies) {
        super(dependencies);
    }

    @Override
    public long getTimeout(Ad ad) {
        // Callers must have passed the factory's supports check first, because any ad that is not
        // an AdResponse throws ClassCastException on this cast.
        return getTimeout((AdResponse) ad);
    }

    @Override
    public void loadAd(Context activity, InterstitialListener2 listener, Ad ad) {
        loadInterstitial(activity, listener, (AdResponse) ad);
    }

    @Override
    public void pause() {
        // The controller is null until loadInterstitial runs, so lifecycle calls made before a
        // load are ignored.
        if (loader != null) {
            loader.pause();
        }
    }

    @Override
    public void resume() {
        if (loader != null) {
            loader.resume();
        }
    }

    @Override
    public void show() {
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

    public void loadInterstitial(Context activity, InterstitialListener2 listener, AdResponse event) {
        getAdContext().update(event.getAdInfo());
        // Each load creates a new controller, and later pause, resume, show and destroy calls go
        // to it.
        loader = new InterstitialController(activity);
        loader.load(event, listener, this);
    }

    public long getTimeout(AdResponse event) {
        // Use the timeout of the API if it exists or the default one instead
        final int timeout = event.getTimeout();
        // A response timeout of 0 or less falls back to SdkDefaults.TIMEOUT: 5000 is kept as it
        // is, while -1 becomes the default.
        return timeout > 0 ? timeout : SdkDefaults.TIMEOUT;
    }

    public static class InterstitialLoaderFactory implements InterstitialAdapterFactory {

        private final AdContext dependencies;

        public InterstitialLoaderFactory(AdContext dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public InterstitialAdapterBase create() {
            return new InterstitialLoader(dependencies);
        }

        @Override
        public boolean supports(Ad ad) {
            return ad instanceof AdResponse;
        }
    }
}
