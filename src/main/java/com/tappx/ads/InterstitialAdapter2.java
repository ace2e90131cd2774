/*
 * Loads and shows interstitial ads through a loader made by LoaderFactory. loadInterstitial stores
 * the callback and request and answers non-Activity contexts with NO_FILL. Otherwise it starts
 * loading the placement with a listener that wraps this adapter, and the static getters expose the
 * stored callback and request. show and destroy act on the loader only once one exists. Factory
 * builds adapters for TappxAdSpec ads only.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;

import com.tappx.internal.sdk.android.mediation.google.GoogleInterstitialLoader;

public class InterstitialAdapter2 extends InterstitialAdapterBase {

    private GoogleInterstitialLoader loader;
    private InterstitialListener2 listener;
    private TappxAdSpec request;
    private final LoaderFactory loaderProvider;

    public InterstitialAdapter2(AdContext provider, LoaderFactory loaderProvider) {
        super(provider);
        this.loaderProvider = loaderProvider;
    }

    @Override
    public void loadAd(Context context, InterstitialListener2 callback, Ad request) {
        // The cast assumes a TappxAdSpec, which Factory.supports checks.
        loadInterstitial(context, callback, (TappxAdSpec) request);
    }

    public static InterstitialListener2 getListener(InterstitialAdapter2 adapter) {
        return adapter.listener;
    }

    public static TappxAdSpec getRequest(InterstitialAdapter2 adapter) {
        return adapter.request;
    }

    @Override
    public void destroy() {
        // loader stays null when no load reached the Activity branch, so this is then a no-op.
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void show() {
        if (loader != null) {
            loader.show();
        }
    }

    public void loadInterstitial(Context context, InterstitialListener2 callback, TappxAdSpec request) {
        // Stored before the Activity check, so getListener and getRequest return them even after
        // the NO_FILL path.
        listener = callback;
        String placementId = request.getPlacementId();
        this.request = request;

        if (!(context instanceof Activity)) {
            callback.onError(AdErrorCode.NO_FILL);
            return;
        }
        loader = loaderProvider.createInterstitialLoader();
        loader.load((Activity) context, placementId, new GoogleInterstitialListener(this));
    }

    @Override
    public long getTimeout(Ad spec) {
        return getTimeout((TappxAdSpec) spec);
    }

    /**
     * A positive spec timeout wins; zero or a negative value such as -1 falls back to the base
     * class timeout.
     */
    public long getTimeout(TappxAdSpec spec) {
        long timeout = spec.getTimeout();
        if (timeout > 0) {
            return timeout;
        }
        return super.getTimeout(spec);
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
            return new InterstitialAdapter2(provider, loaderProvider);
        }

        @Override
        public boolean supports(Ad ad) {
            return ad instanceof TappxAdSpec;
        }

    }

}
