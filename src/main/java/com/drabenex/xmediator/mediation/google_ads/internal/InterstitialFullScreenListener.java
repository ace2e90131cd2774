/*
 * Translates Google full-screen content callbacks for a bidding interstitial into calls on its
 * AdapterShowListener, logging each event through the ad's eventLogger first. Click, show, dismiss
 * and show failure go to whichever listener the ad holds at that moment, and a warning naming the
 * event is logged when none is set. Impressions go through AdEventHelper.notifyImpression instead.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.jetbrains.annotations.NotNull;

public final class InterstitialFullScreenListener extends FullScreenContentCallback {

    /**
     * The show listener is read from this ad on every callback, so a listener set after showing
     * starts is still reached.
     */
    @NotNull
    public final GoogleAdsBiddableInterstitialAd adapter;

    public InterstitialFullScreenListener(@NotNull GoogleAdsBiddableInterstitialAd adapter) {
        this.adapter = adapter;
    }

    public void onAdClicked() {
        this.adapter.eventLogger.debug(new MaxLogMessages(3));
        AdLogger eventLogger = this.adapter.eventLogger;
        AdapterShowListener showListener = this.adapter.getShowListener();
        if (showListener != null) {
            showListener.onClicked();
            return;
        }
        AdEventHelper.logWarning(eventLogger, "onClicked");
    }

    public void onAdShowedFullScreenContent() {
        this.adapter.eventLogger.debug(new MaxLogMessages(12));
        AdLogger eventLogger = this.adapter.eventLogger;
        AdapterShowListener showListener = this.adapter.getShowListener();
        if (showListener != null) {
            showListener.onShowed();
            return;
        }
        AdEventHelper.logWarning(eventLogger, "onShowed");
    }

    public void onAdDismissedFullScreenContent() {
        this.adapter.eventLogger.debug(new MaxLogMessages(13));
        AdLogger eventLogger = this.adapter.eventLogger;
        AdapterShowListener showListener = this.adapter.getShowListener();
        if (showListener != null) {
            showListener.onDismissed();
            return;
        }
        AdEventHelper.logWarning(eventLogger, "onDismissed");
    }

    public void onAdImpression() {
        this.adapter.eventLogger.debug(new MaxLogMessages(14));
        // The impression flag is always false here rather than taken from any config.
        AdEventHelper.notifyImpression(this.adapter, this.adapter.eventLogger, false);
    }

    public void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
        // Show failures are logged at error level, unlike the debug logging of the other
        // callbacks.
        this.adapter.eventLogger.error(new AdErrorThunk(adError, 7));
        // Only the SDK error code is kept. The message slot is null, so the show listener does not
        // receive adError's text.
        AdapterShowError.ShowFailed showFailed = new AdapterShowError.ShowFailed(Integer.valueOf(adError.getCode()), null);
        AdLogger eventLogger = this.adapter.eventLogger;
        AdapterShowListener showListener = this.adapter.getShowListener();
        if (showListener != null) {
            showListener.onFailedToShow(showFailed);
            return;
        }
        AdEventHelper.logWarning(eventLogger, "onFailedToShow");
    }
}
