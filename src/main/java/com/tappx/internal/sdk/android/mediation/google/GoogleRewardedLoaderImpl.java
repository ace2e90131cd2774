/*
 * Adapts Google's RewardedAd API to the GoogleRewardedLoader contract with the same load-then-show
 * flow as the interstitial loader. load keeps the activity weakly along with the listener, then
 * calls RewardedAd.load with a RewardedLoadCallback that fills rewardedAd. show attaches a
 * RewardedFullScreenCallback for display events and passes a RewardedEarnedRewardListener that
 * reports completion once the user earns the reward.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * Wraps Google's Rewarded API to comply with the SDK's API.
 */
public class GoogleRewardedLoaderImpl implements GoogleRewardedLoader {

    private final static boolean VERBOSE_MODE = false;
    /**
     * Weak reference; show returns early if the activity has been collected or load was never
     * called.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    /**
     * Set by RewardedLoadCallback on success, which is why it is package-visible; null until then
     * and after destroy.
     */
    RewardedAd rewardedAd;
    GoogleRewardedLoader.Listener mListener;

    /**
     * Checks whether all required dependencies are supported or not.
     *
     * @return true if all dependencies are satisfied
     */
    public static boolean hasValidDependencies() {
        boolean result = false;
        try {
            // Probes for the static load(Context, String, AdRequest, RewardedAdLoadCallback)
            // signature; any failure leaves result false.
            result = RewardedAd.class.getMethod("load", Context.class, String.class, AdRequest.class, RewardedAdLoadCallback.class) != null;
        } catch (final Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        rewardedAd = null;
        mListener = null;
    }

    @Override
    public void load(Activity activity, String adUnidId, Listener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.mListener = listener;

        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adUnidId, adRequest, new RewardedLoadCallback(this));

        } catch (Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }
            // Synchronous errors from the load call become a load-failure callback.
            listener.onRewardedLoadFailed(this);
        }
    }

    @Override
    public void show() {
        Activity activity = activityRef.get();
        if(activity == null) {
            return;
        }

        // Local copy shadows the field so the null check and the show call use one reference.
        RewardedAd rewardedAd = this.rewardedAd;
        if(rewardedAd == null) {
            return;
        }

        // Only the Google calls are guarded; the early returns above cannot throw.
        try {
            rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
            rewardedAd.show(activity, new RewardedEarnedRewardListener(this));
        } catch (Throwable ignore) {
            if (VERBOSE_MODE) {
                ignore.printStackTrace();
            }
        }
    }
}
