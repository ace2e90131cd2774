/*
 * Adapts the older Google Mobile Ads interstitial API, where the InterstitialAd object is built
 * from the activity, to the GoogleInterstitialLoader contract. load creates the ad, attaches a
 * LegacyInterstitialAdListener that forwards Google's events to mListener, and starts the request.
 * show plays the ad only after Google reports it loaded, and destroy detaches the listener and
 * drops both references. Each Google call sits in a try block, so an absent or changed library
 * turns into a silent no-op or a failure callback instead of a crash.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps Google's legacy Interstitial API to comply with the SDK's API.
 */
public class GoogleInsterstitialLegacyLoaderImpl implements GoogleInterstitialLoader {

    /**
     * Gates stack-trace printing in the catch blocks; while false, caught errors are swallowed
     * without output.
     */
    private final static boolean VERBOSE_MODE = false;

    /**
     * Package-visible so LegacyInterstitialAdListener can read it; it is null after destroy, which
     * turns later Google events into no-ops.
     */
    GoogleInterstitialLoader.Listener mListener;

    private InterstitialAd googleInterstitialAd;

    /**
     * Checks whether all required dependencies are supported or not.
     *
     * @return true if all dependencies are satisfied
     */
    public static boolean hasValidDependencies() {
        boolean result = false;
        try {
            // Reflection probe: getMethod throws when the method is absent, and a missing class
            // raises a linkage error; both are caught below and leave result false.
            result = InterstitialAd.class.getMethod("loadAd", AdRequest.class) != null;
        } catch (final Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        mListener = null;
        try {
            if (googleInterstitialAd != null) {
                // Detaching the listener stops Google from calling back into this loader after
                // destroy.
                googleInterstitialAd.setAdListener(null);
            }

            googleInterstitialAd = null;
        } catch (Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }
        }
    }

    @Override
    public void load(Activity activity, String adUnidId, Listener listener) {
        this.mListener = listener;
        try {
            googleInterstitialAd = new InterstitialAd(activity);
            googleInterstitialAd.setAdUnitId(adUnidId);
            googleInterstitialAd.setAdListener(new LegacyInterstitialAdListener(this));


            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            googleInterstitialAd.loadAd(adRequest);
        } catch (Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }

            // Errors thrown while setting up or starting the request are reported synchronously as
            // a load failure.
            listener.onInterstitialFailed(this);
        }
    }

    @Override
    public void show() {
        try {
            // The isLoaded check means a show call made before the load completes is silently
            // ignored.
            if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
                googleInterstitialAd.show();
            }
        } catch (Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }
        }
    }
}
