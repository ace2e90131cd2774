package com.tappx.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Interstitial adapter that loads and shows the ad through an {@link AdView2}.
 */
public class InterstitialAdapter3 extends Adapter {

    private Adapter.LoadCallback loadListener;
    private RewardedInfo adInfo;

    private final AdapterFactory provider;
    private AdView2 interstitial;

    // interstitial events
    private AdView2.AdViewListener listenerAdapter = new AdLoaderDelegate(this);

    /**
     * Factory capable of instantiating {@link InterstitialAdapter3} objects and check which
     * kind of advertisements are managed by this implementation.
     */
    public static class Factory implements Adapter.Factory {

        private final AdapterFactory provider;
        private final AdContext factoryContext;

        /**
         * Constructs an instance for the factory.
         *
         * @param factoryContext Context passed to every created adapter.
         * @param provider Provider of the {@link AdView2} used by the created adapters.
         */
        public Factory(AdContext factoryContext, AdapterFactory provider) {
            this.factoryContext = factoryContext;
            this.provider = provider;
        }

        @Override
        public Adapter createAdapter() {
            return new InterstitialAdapter3(factoryContext, provider);
        }


        @Override
        public boolean supports(Ad ad) {
            // Supports only RewardedInfo ads, which load casts to without a further check.
            return ad instanceof RewardedInfo;
        }
    }

    // -------- Constructor --------- //

    /**
     * Start a new interstitial unit.
     *
     * @param factoryContext Context passed to the parent adapter.
     * @param provider Provider of the {@link AdView2} used to load and show the ad.
     */
    public InterstitialAdapter3(AdContext factoryContext, AdapterFactory provider) {
        super(factoryContext);
        this.provider = provider;
    }

    // ------------- External interfaces ---------------//

    /**
     * Start the loading process with the given parameters. The context must be an Activity.
     */
    public void loadAd(Context context, Adapter.LoadCallback listener, RewardedInfo adInfo) {
        loadListener = listener;

        // A non-Activity context fails the load with DEVELOPER_ERROR before any view is created.
        if (!(context instanceof Activity)) {
            listener.onLoadFailed(this, AdErrorCode.DEVELOPER_ERROR);
            return;
        }

        // We can safely cast the context, after checking it, to an Activity.
        Activity activity = (Activity) context;

        String adUnit = adInfo.getAdUnitId();
        this.adInfo = adInfo;
        // Each load creates a fresh view without destroying any earlier one.
        interstitial = provider.createRewardedAdapter();

        interstitial.load(activity, adUnit, adInfo.getParameters(), listenerAdapter);
    }

    @Override
    public void load(Context context, Adapter.LoadCallback listener, Ad ad) {
        loadAd(context, listener, (RewardedInfo) ad);
    }

    @Override
    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
        }

        // Both callbacks are cleared, so events that arrive after destroy reach no listener.
        showCallback = null;
        loadListener = null;
    }

    /**
     * Show the interstitial with the given parameters.
     *
     * @param listener Interface to access the view event listener.
     */
    @Override
    public void show(Adapter.ShowCallback listener, AdEntry entry) {
        showCallback = listener;

        // Showing before a load started does nothing, but the show callback is still stored.
        if (interstitial != null) {
            interstitial.show();
        }
    }
}
