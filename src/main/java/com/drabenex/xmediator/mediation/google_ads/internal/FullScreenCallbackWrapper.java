/*
 * Forwards full-screen lifecycle events from the Google Mobile Ads SDK to the owning adapter's
 * show listener, logging a debug or error message first. When the adapter has no show listener,
 * the event goes nowhere and only a warning naming the callback is logged. Impressions skip the
 * listener check and are reported through AdEventHelper with the config's impression data.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Same event forwarding as RewardedFullScreenCallback, but for any GoogleRewardedAdapter; it logs errors
 * with variant 2.
 */
public final class FullScreenCallbackWrapper extends FullScreenContentCallback {
    public final GoogleRewardedAdapter owner;

    public FullScreenCallbackWrapper(GoogleRewardedAdapter owner) {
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
        // This runs only when no show listener is registered, and the event is not kept for later
        // delivery.
        AdEventHelper.logWarning(owner.dispatcher, "onDismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
        // The message is passed as an AdErrorThunk rather than a string, so it is computed only if
        // the dispatcher invokes it.
        owner.dispatcher.error(new AdErrorThunk(adError, 2));
        // Only the SDK's numeric code is forwarded; the message slot is null, so the error text
        // appears only in the log.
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
        // AdEventHelper.notifyImpression receives the owner itself, its dispatcher and the
        // impression data from its config.
        AdEventHelper.notifyImpression(owner, owner.dispatcher, owner.config.impressionData);
    }
}
