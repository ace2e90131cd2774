/*
 * Adapter that, once prepared, holds a listener, an AdViewController2 and a handle obtained from
 * the AdEventFactory, and renders responses through that controller. prepare must run before any
 * rendering, because initialize is what creates the view controller that renderAd uses. release
 * hands the handle to the factory's track method and destroys the controller. Static bridge
 * methods expose the listener, rendering and request-count update to code holding a loader.
 */
package com.tappx.ads;

import android.content.Context;

public class AdRequestLoader extends AdAdapter {
    private AdAdapter.AdListener2 adListener;
    private final AdEventFactory adSource;
    private AdViewController2 viewController;
    private AdEventFactory.AdEvent loadHandle;

    public static final class AdLoaderFactory implements AdAdapter.Factory {
        private final AdContext adContext;
        private final AdEventFactory adSource;

        public AdLoaderFactory(AdContext adContext, AdEventFactory adSource) {
            this.adContext = adContext;
            this.adSource = adSource;
        }

        @Override // com.tappx.ads.AdAdapter.Factory
        public boolean supports(Ad adViewModel) {
            // The factory never reports support for an ad, so selection through supports() never
            // picks this loader, though create() still builds one.
            return false;
        }

        @Override // com.tappx.ads.AdAdapter.Factory
        public AdAdapter create() {
            return new AdRequestLoader(this.adContext, this.adSource);
        }
    }

    public AdRequestLoader(AdContext adContext, AdEventFactory adSource) {
        super(adContext);
        this.adSource = adSource;
    }

    public static AdAdapter.AdListener2 getAdListener(AdRequestLoader loader) {
        return loader.adListener;
    }

    public static void deliverAd(AdRequestLoader loader, AdResponse response) {
        loader.renderAd(response);
    }

    public static void updateRequestCount(AdRequestLoader loader, AdResponse response) {
        loader.applyRequestCount(response);
    }

    @Override // com.tappx.ads.AdAdapter
    public void prepare(Context context, AdAdapter.AdListener2 listener, Ad adViewModel) {
        ObjectChecks.check(adViewModel);
        // prepare always passes a null validator to initialize.
        initialize(context, listener, null);
    }

    @Override // com.tappx.ads.AdAdapter
    public long loadAd(Ad adViewModel) {
        ObjectChecks.check(adViewModel);
        return loadAdInternal((AbstractAdBase) null);
    }

    @Override // com.tappx.ads.AdAdapter
    public void release() {
        if (this.loadHandle != null) {
            this.adSource.track(this.loadHandle);
        }
        if (this.viewController != null) {
            this.viewController.destroy();
        }
        this.viewController = null;
    }

    public void initialize(Context context, AdAdapter.AdListener2 listener, AbstractAdBase validator) {
        Logger2.d("7qjY7245E0dfSy30XptPQ6Kjsb63PLX1qtOqZ64iM50");
        this.adListener = listener;
        this.viewController = new AdViewController2(context);
        // The handle is created from the factory with helper objects that are given this loader;
        // release later passes the same handle back to the factory.
        this.loadHandle = this.adSource.createFromResponse(validator, new VideoPlaybackListener(this), new ManagedTimer(this));
    }

    /**
     * Throws if called before initialize, while viewController is still null, or after release,
     * which clears it.
     */
    private void renderAd(AdResponse adConfig) {
        getAdInfo().update(adConfig.getAdInfo());
        this.viewController.show(adConfig, this.adListener);
    }

    public long loadAdInternal(AbstractAdBase validator) {
        throw null;
    }

    /**
     * Falls back to the default when the response count is zero or negative; for example, a count
     * of 3 gives 3, and a count of 0 gives TappxConstants.defaultRequestCount.
     */
    private void applyRequestCount(AdResponse response) {
        int defaultRequestCount = TappxConstants.defaultRequestCount;
        setRequestCount(response.getRequestCount() > 0 ? response.getRequestCount() : defaultRequestCount);
    }
}
