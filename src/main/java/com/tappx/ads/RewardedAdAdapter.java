/*
 * Adapts a Google Mobile Ads RewardedAd to the InterstitialInstance contract. load records the
 * activity weakly along with the listener, lets the config initialize, then builds an ad request
 * from the targeting bundle and starts RewardedAd.load with a callback object. show attaches a
 * full-screen callback and presents the loaded ad. Static bridge methods let other classes store
 * the ad and forward load, close and reward events to the listener.
 */
package com.tappx.ads;

import android.app.Activity;
import android.os.Bundle;

import com.drabenex.xmediator.mediation.google_ads.internal.C_2;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.Mh;

import java.lang.ref.WeakReference;

public class RewardedAdAdapter implements InterstitialInstance {
    /**
     * Held weakly so the adapter does not keep the activity alive; show does nothing once the
     * activity has been collected.
     */
    private WeakReference activityRef = new WeakReference(null);
    private final AdConfig4 config;
    private RewardedAd rewardedAd;
    private InstanceListener listener;

    public RewardedAdAdapter(AdConfig4 config) {
        this.config = config;
    }

    public static void dispatchClosed(RewardedAdAdapter adapter) {
        adapter.notifyClosed();
    }

    public static void dispatchLoad(RewardedAdAdapter adapter, Activity activity, String adUnitId, Bundle targeting, InstanceListener listener) {
        adapter.startLoad(activity, adUnitId, targeting, listener);
    }

    public static void dispatchRewarded(RewardedAdAdapter adapter, RewardItem item) {
        adapter.notifyRewarded(item);
    }

    public static InstanceListener getListener(RewardedAdAdapter adapter) {
        return adapter.listener;
    }

    public static void setRewardedAd(RewardedAdAdapter adapter, RewardedAd rewardedAd) {
        adapter.rewardedAd = rewardedAd;
    }

    /**
     * Dropping the listener turns later close and reward notifications into no-ops.
     */
    @Override
    public void destroy() {
        this.rewardedAd = null;
        this.listener = null;
    }

    @Override
    public void show() {
        // Needs both a live activity and a loaded ad, otherwise nothing happens. Any failure while
        // showing is swallowed.
        Activity activity = (Activity)this.activityRef.get();
        if (activity != null && this.rewardedAd != null) {
            try {
                this.rewardedAd.setFullScreenContentCallback(new RewardedContentCallback(this));
                this.rewardedAd.show(activity, new Mh(this, 11));
            } catch (Throwable e) {
            }

        }
    }

    private void startLoad(Activity activity, String adUnitId, Bundle targeting, InstanceListener listener) {
        this.loadRewardedAd(activity, adUnitId, targeting, listener);
    }

    /**
     * Every bundle value is converted with String.valueOf before it is used as custom targeting.
     * If adding one pair throws, a task is posted to the UI thread and loading stops. Any other
     * failure reports onClosed to the listener passed in, not to the stored field.
     */
    private void loadRewardedAd(Activity activity, String adUnitId, Bundle targeting, InstanceListener listener) {
        try {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            if (targeting != null) {
                for(String key : targeting.keySet()) {
                    Object value = targeting.get(key);

                    try {
                        builder.addCustomTargeting(key, String.valueOf(value));
                    } catch (Throwable e) {
                        activity.runOnUiThread(new C_2(this, 28));
                        return;
                    }
                }
            }

            RewardedAd.load(activity, adUnitId, builder.build(), new RewardedLoadListener(this));
        } catch (Throwable e) {
            listener.onClosed(this);
        }

    }

    @Override
    public void load(Activity activity, String adUnitId, Bundle targeting, InstanceListener listener) {
        // The load itself waits until the config finishes initializing with the application
        // context.
        this.activityRef = new WeakReference(activity);
        this.listener = listener;
        this.config.initialize(activity.getApplicationContext(), () -> startLoad(activity, adUnitId, targeting, listener));
    }

    private void notifyClosed() {
        InstanceListener current = this.listener;
        if (current != null) {
            current.onClosed(this);
        }

    }

    /**
     * The reward item is not passed on; the listener only learns that a reward happened.
     */
    private void notifyRewarded(RewardItem item) {
        InstanceListener current = this.listener;
        if (current != null) {
            current.onRewarded(this);
        }

    }
}
