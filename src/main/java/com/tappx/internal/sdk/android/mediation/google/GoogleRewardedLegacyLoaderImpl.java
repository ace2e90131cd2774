/*
 * Implements the rewarded loader contract on the older RewardedAd API. load builds an ad for the
 * unit and starts loading it. show presents it with a callback that maps opening, closing, reward
 * and show failure onto Listener events. destroy drops all references. Every API member is reached
 * through reflection, so a missing constructor or method becomes a caught Throwable;
 * hasValidDependencies runs the same lookups ahead of time. The listener, ad and activity are
 * fields set in load and read by show and the callbacks.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Wraps the older rewarded API of Google's SDK (an instance per ad unit, loaded and shown with
 * callbacks). It is reached by reflection, since newer SDK versions no longer have it.
 */
public class GoogleRewardedLegacyLoaderImpl implements GoogleRewardedLoader {
    /**
     * Package-visible and cleared by destroy; every callback checks it, so events after destroy
     * are dropped.
     */
    GoogleRewardedLoader.Listener mListener;
    /**
     * Built in load; the load callback's own ad argument is not stored, and show uses this field.
     */
    private Object rewardedAd;
    private Activity activity;

    /**
     * Checks whether all required dependencies are supported or not.
     *
     * @return true if all dependencies are satisfied
     */
    public static boolean hasValidDependencies() {
        // Any Throwable, including linkage errors when the SDK lacks these classes or members,
        // means unsupported.
        try {
            // Instantiating these helpers loads their classes, so one that cannot be linked fails
            // here too.
            new EmptyRewardedLoadCallback();
            new EmptyRewardedCallback();
            RewardedAd.class.getConstructor(Context.class, String.class);
            RewardedAd.class.getMethod("loadAd", AdRequest.class, RewardedAdLoadCallback.class);
            RewardedAd.class.getMethod("show", Activity.class, RewardedAdCallback.class);
            return true;
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public void load(Activity activity, String adUnitId, Listener listener) {
        this.activity = activity;
        this.mListener = listener;
        try {
            Constructor constructor = RewardedAd.class.getConstructor(Context.class, String.class);
            // The activity serves as the ad's Context.
            rewardedAd = constructor.newInstance(activity, adUnitId);
            Method loadAd = RewardedAd.class.getMethod("loadAd", AdRequest.class, RewardedAdLoadCallback.class);
            // A default request; the callback only relays the outcome to the listener.
            loadAd.invoke(rewardedAd, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    if (mListener != null) {
                        mListener.onRewardedLoaded(GoogleRewardedLegacyLoaderImpl.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    if (mListener != null) {
                        mListener.onRewardedLoadFailed(GoogleRewardedLegacyLoaderImpl.this);
                    }
                }
            });
        } catch (Throwable ignore) {
            // Any failed lookup or invocation reports a load failure at once, through the listener
            // argument.
            listener.onRewardedLoadFailed(this);
        }
    }

    @Override
    public void show() {
        // Nothing to show before a load or after destroy.
        if (rewardedAd == null || activity == null) {
            return;
        }
        try {
            Method show = RewardedAd.class.getMethod("show", Activity.class, RewardedAdCallback.class);
            show.invoke(rewardedAd, activity, new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    if (mListener != null) {
                        mListener.onRewardedVideoStart(GoogleRewardedLegacyLoaderImpl.this);
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    if (mListener != null) {
                        mListener.onRewardedVideoClosed(GoogleRewardedLegacyLoaderImpl.this);
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (mListener != null) {
                        // Earning the reward is what the listener hears as completion.
                        mListener.onRewardedVideoCompleted(GoogleRewardedLegacyLoaderImpl.this);
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    if (mListener != null) {
                        mListener.onRewardedVideoPlaybackFailed(GoogleRewardedLegacyLoaderImpl.this);
                    }
                }
            });
        } catch (Throwable ignore) {
            // Showing is best effort, as in the other loaders.
        }
    }

    @Override
    public void destroy() {
        // Clearing the fields makes show return early and silences callbacks the SDK still
        // delivers.
        mListener = null;
        rewardedAd = null;
        activity = null;
    }
}
