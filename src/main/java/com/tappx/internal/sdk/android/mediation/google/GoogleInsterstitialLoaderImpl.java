/*
 * Adapts the newer Google Mobile Ads interstitial API, where the ad object arrives asynchronously,
 * to the GoogleInterstitialLoader contract. load keeps the activity weakly along with the
 * listener, then starts InterstitialAd.load with an InterstitialLoadCallback that writes
 * mInterstitialAd and reports to mListener. show attaches an InterstitialFullScreenCallback and
 * presents the ad on the stored activity. show does nothing until a load has succeeded, or once
 * the activity is no longer reachable.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * Wraps Google's Interstitial API to comply with the SDK's API.
 */
public class GoogleInsterstitialLoaderImpl implements GoogleInterstitialLoader {

    private final static boolean VERBOSE_MODE = false;
    /**
     * Weak so a pending ad does not keep the activity alive; it starts empty, so show before load
     * returns early.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    /**
     * Package-visible fields written and read by the callback classes; mInterstitialAd stays null
     * until onAdLoaded.
     */
    InterstitialAd mInterstitialAd;
    GoogleInterstitialLoader.Listener mListener;

    /**
     * Checks whether all required dependencies are supported or not.
     *
     * @return true if all dependencies are satisfied
     */
    public static boolean hasValidDependencies() {
        boolean result = false;
        try {
            // Probes for the static load(Context, String, AdRequest, InterstitialAdLoadCallback)
            // signature; any failure leaves result false.
            result = InterstitialAd.class.getMethod("load", Context.class, String.class, AdRequest.class, InterstitialAdLoadCallback.class) != null;
        } catch (final Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        // Callbacks still in flight check mListener for null, so clearing it silences them.
        mInterstitialAd = null;
        mListener = null;
    }

    @Override
    public void load(Activity activity, String adUnidId, Listener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.mListener = listener;
        try {

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(activity, adUnidId, adRequest, new InterstitialLoadCallback(this));

        } catch (Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }
            // Exceptions thrown synchronously by the load call are reported as a load failure.
            mListener.onInterstitialFailed(this);
        }
    }

    @Override
    public void show() {
        try {
            Activity activity = activityRef.get();
            if(activity == null) {
                return;
            }

            // Copied into a local so the null check and the calls below use one reference.
            InterstitialAd interstitialAd = mInterstitialAd;
            if(interstitialAd == null) {
                return;
            }

            // A full-screen callback is attached on each show so dismiss, show-failure, impression
            // and click events reach mListener.
            interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
            interstitialAd.show(activity);

        } catch (Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }
        }
    }

}
