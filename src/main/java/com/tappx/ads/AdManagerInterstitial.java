/*
 * Loads and shows a Google Ad Manager interstitial for an activity. load records the activity
 * weakly and the listener, then hands a LifecycleTask to the AdConfig4 loader with the application
 * context. loadAd builds an AdManagerAdRequest with custom targeting from the bundle and starts
 * AdManagerInterstitialAd.load with an InterstitialLoadCallback. show displays the stored ad only
 * while both the ad and the activity are present. destroy drops the ad and listener, after which
 * notifyListener sends nothing.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class AdManagerInterstitial implements FullscreenAd2 {

    private final AdConfig4 loader;
    /**
     * Held weakly so the stored activity can still be garbage-collected; it starts empty, so
     * show() before load() returns without doing anything.
     */
    private WeakReference activityRef = new WeakReference<>(null);
    private FullscreenAd2.FullscreenAdListener listener;
    private InterstitialAd interstitialAd;

    public AdManagerInterstitial(AdConfig4 loader) {
        this.loader = loader;
    }

    @Override
    public void destroy() {
        interstitialAd = null;
        listener = null;
    }

    @Override
    public void show() {
        // Any Throwable during show is swallowed, so the caller gets no error and no listener call
        // from here.
        try {
            Object activity = activityRef.get();
            if (activity == null || interstitialAd == null) {
                return;
            }
            Activity activity2 = (Activity) activity;
            // A fresh content callback bound to this instance is attached right before each show.
            interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
            interstitialAd.show(activity2);
        } catch (Throwable th) {
        }
    }

    @Override
    public void load(Activity activity, String adUnitId, Bundle bundle, FullscreenAd2.FullscreenAdListener fullscreenAdListener) {
        // Each load replaces the previous activity reference and listener.
        activityRef = new WeakReference<>(activity);
        listener = fullscreenAdListener;
        AdConfig4 config = loader;
        Context applicationContext = activity.getApplicationContext();
        // No request is made here; the task carries the arguments, and the loader executes it with
        // the application context.
        LifecycleTask task = new LifecycleTask(this, activity, adUnitId, bundle);
        config.execute(applicationContext, task);
    }

    private void loadAd(Activity activity, String adUnitId, Bundle bundle) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        if (bundle != null) {
            // Each bundle entry becomes custom targeting through String.valueOf, so an Integer 30
            // becomes "30" and a null value becomes "null".
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value = bundle.get(key);
                try {
                    builder.addCustomTargeting(key, String.valueOf(value));
                } catch (Throwable th) {
                    // If adding any pair fails, a ReleaseRunnable with argument 2 is posted to the
                    // UI thread and no ad request is made.
                    activity.runOnUiThread(new ReleaseRunnable(this, 2));
                    return;
                }
            }
        }
        AdManagerInterstitialAd.load(activity, adUnitId, builder.build(), new InterstitialLoadCallback(this));
    }

    private void notifyListener() {
        // Copied into a local so the null check and the call see the same listener.
        FullscreenAd2.FullscreenAdListener fullscreenAdListener = listener;
        if (fullscreenAdListener != null) {
            fullscreenAdListener.onAdClosed(this);
        }
    }

    public static void invokeListener(AdManagerInterstitial ad) {
        ad.notifyListener();
    }

    public static FullscreenAd2.FullscreenAdListener getListener(AdManagerInterstitial ad) {
        return ad.listener;
    }

    public static void setInterstitial(AdManagerInterstitial ad, AdManagerInterstitialAd loadedAd) {
        ad.interstitialAd = loadedAd;
    }

    public static void loadAdFromStatic(AdManagerInterstitial ad, Activity activity, String adUnitId, Bundle bundle) {
        ad.loadAd(activity, adUnitId, bundle);
    }
}
