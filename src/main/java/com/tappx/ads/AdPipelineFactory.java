package com.tappx.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory to create the pipeline to control request flow
 */
public class AdPipelineFactory {

    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully constructed
     * factory.
     */
    private static volatile AdPipelineFactory instance;

    private final ServiceLocator2 serviceLocator;

    /**
     * Takes its collaborators from the shared ServiceLocator2, so every factory built with a
     * context uses the same locator.
     */
    public AdPipelineFactory(Context context) {
        serviceLocator = ServiceLocator2.getInstance(context);
    }

    /**
     * Double-checked locking: only the first call takes the lock. Later calls return the first
     * instance even if given a different context.
     */
    public static AdPipelineFactory getInstance(Context context) {
        AdPipelineFactory localInstance = instance;
        if (localInstance == null) {
            synchronized (AdPipelineFactory.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AdPipelineFactory(context);
                }
            }
        }
        return localInstance;
    }

    private AdContext getConfig() {
        return serviceLocator.getRequestBuilder();
    }

    /**
     * Order matters: AdLoadController receives the loader factories in this sequence, and each one
     * reads the same AdContext from the locator.
     */
    private List createPipeline() {

        List factories = new ArrayList();

        factories.add(new InterstitialLoader.InterstitialLoaderFactory(getConfig()));

        // The rewarded Google adapter goes first: the interstitial one takes any Google ad.
        factories.add(new GoogleRewardedAdapter.Factory(getConfig(), serviceLocator.getSessionStore()));

        factories.add(new InterstitialAdapter2.Factory(getConfig(), serviceLocator.getSessionStore()));

        factories.add(new VastLoaderTask.Factory(getConfig()));

        return factories;

    }

    /**
     * Public method to create the request handler of the ad
     *
     * @return Handler of ad requests
     */
    public AdRequestHandler createRequestHandler() {
        // Each call builds a new pipeline and controller, so handlers do not share loader state.
        return new AdLoadController(createPipeline());
    }
}
