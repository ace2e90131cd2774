/*
 * Relays full-screen events from a RewardedAd shown by RewardedAdapterImpl to that adapter's show
 * listener, logging a debug message before each. RewardedAdapterImpl.onShowed creates a new
 * instance on each show. Show failures are logged through an AdErrorThunk with variant 1 and
 * forwarded as ShowFailed carrying only the SDK code.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.jetbrains.annotations.NotNull;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedAdapterImpl owner;

    public RewardedFullScreenCallback(RewardedAdapterImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.dispatcher.debug(new MaxLogMessages(13));
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onDismissed();
            return;
        }
        // Without a show listener the dismissal is delivered nowhere; only a warning naming the
        // event is logged.
        AdEventHelper.logWarning(owner.dispatcher, "onDismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
        owner.dispatcher.error(new AdErrorThunk(adError, 1));
        // The second ShowFailed argument stays null, so the SDK's error message reaches only the
        // error log above.
        AdapterShowError.ShowFailed error = new AdapterShowError.ShowFailed(Integer.valueOf(adError.getCode()), null);
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onFailedToShow(error);
            return;
        }
        AdEventHelper.logWarning(owner.dispatcher, "onFailedToShow");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.dispatcher.debug(new MaxLogMessages(12));
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onShowed();
            return;
        }
        AdEventHelper.logWarning(owner.dispatcher, "onShowed");
    }

    @Override
    public void onAdClicked() {
        // Clicks follow the same pattern as the other events: a debug log, then the listener or a
        // warning.
        owner.dispatcher.debug(new MaxLogMessages(3));
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onClicked();
            return;
        }
        AdEventHelper.logWarning(owner.dispatcher, "onClicked");
    }

    @Override
    public void onAdImpression() {
        owner.dispatcher.debug(new MaxLogMessages(14));
        // Impressions bypass the show listener; AdEventHelper.notifyImpression reports them with
        // the impression data from the owner's config.
        AdEventHelper.notifyImpression(owner, owner.dispatcher, owner.config.impressionData);
    }
}
