/*
 * Presents a rewarded ad already held by a GoogleRewardedBidderAdapter as a mediation rewarded
 * adapter. Loading makes no SDK request: it only checks the optional bid registry and reports
 * success. Showing attaches RewardedFullScreenCallback2 to rewardedHolder.loadedAd, shows it and
 * forwards the reward to the reward listener.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardedAdapterImpl2 extends RewardedAdapter {

    @NotNull
    public final String adUnitId;

    @Nullable
    public final String placementId;

    @NotNull public final GoogleRewardedBidderAdapter rewardedHolder;

    @NotNull
    public final AdLogger reporter;

    @Nullable public final SharedRegistry bidCache;

    @Override
    public boolean isReady() {
        return rewardedHolder.loadedAd != null;
    }

    @Override
    public void onDestroy() {
        // The callback is detached before the reference is dropped, so later events from this ad
        // do not reach the adapter through it.
        final RewardedAd ad = rewardedHolder.loadedAd;
        if (ad != null) {
            ad.setFullScreenContentCallback(null);
        }
        rewardedHolder.loadedAd = null;
    }

    @Override
    public void onLoad() {
        // With a registry, a load succeeds only while it holds a non-null entry for adUnitId; the
        // first load finds the entry, reports loaded and removes it, so a second load for the same
        // unit fails with "ALREADY_USED". Without a registry every load reports success, whether
        // or not loadedAd is set.
        if (bidCache != null) {
            adUnitId.getClass();
            if (bidCache.entries.get(adUnitId) == null) {
                final LoadableListener loadListener = getLoadListener();
                if (loadListener != null) {
                    loadListener.onFailedToLoad(
                        new AdapterLoadError.RequestFailed(null, "ALREADY_USED", null)
                    );
                }

                return;
            }
        }

        final LoadableListener loadListener = getLoadListener();
        if (loadListener != null) {
            loadListener.onLoaded(new AdapterLoadInfo(null, placementId, kotlin.collections.MapsKt.emptyMap()));
        }

        if (bidCache != null) {
            adUnitId.getClass();
            bidCache.entries.remove(adUnitId);
        }
    }

    @Override
    public void onShowed(Activity activity) {
        activity.getClass();

        final RewardedAd ad1 = rewardedHolder.loadedAd;
        if (ad1 != null) {
            ad1.setFullScreenContentCallback(new RewardedFullScreenCallback2(this));
        }

        final RewardedAd ad2 = rewardedHolder.loadedAd;
        if (ad2 != null) {
            // If loadedAd is null nothing is shown and no listener is told; the reward listener is
            // looked up when the reward arrives, not when show starts.
            ad2.show(activity, reward -> {
                reporter.debug(new MaxLogMessages(18));
                if (getRewardListener() != null) getRewardListener().onEarnReward();
                else AdEventHelper.logWarning(reporter, "onEarnReward");
            });
        }
    }

    public RewardedAdapterImpl2(
        @NotNull final String adUnitId,
        @Nullable final String placementId,
        @NotNull final GoogleRewardedBidderAdapter rewardedHolder,
        @NotNull final AdLogger reporter,
        @Nullable final SharedRegistry bidCache
    ) {
        super();

        this.adUnitId = adUnitId;
        this.placementId = placementId;

        this.rewardedHolder = rewardedHolder;
        this.reporter = reporter;
        this.bidCache = bidCache;
    }
}
