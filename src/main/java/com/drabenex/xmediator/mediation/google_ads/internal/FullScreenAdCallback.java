package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable;

/**
 * Forwards the full-screen lifecycle events to the owner's current show listener. When there is no
 * listener, the event is logged as missing and otherwise dropped.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final Showable owner;
    public final AdLogger eventSink;
    /** Impressions are reported with the paid event instead (see AdConfig.impressionData). */
    public final boolean impressionData;

    public FullScreenAdCallback(Showable owner, AdLogger eventSink, boolean impressionData) {
        super();
        this.owner = owner;
        this.eventSink = eventSink;
        this.impressionData = impressionData;
    }

    /**
     *  Called when the ad is shown.
     */
    @Override public void onAdShowedFullScreenContent() {
        eventSink.debug(new MaxLogMessages(12));
        // The listener is read again on every event, so a listener set or cleared after loading is
        // honoured.
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onShowed();
            return;
        }
        AdEventHelper.logWarning(eventSink, "onShowed");
    }

    /**
     * Called when an impression is recorded for an ad.
     */
    @Override public void onAdImpression() {
        eventSink.debug(new MaxLogMessages(14));
        // Impression reporting is handed to the helper, which takes the impressionData flag into
        // account.
        AdEventHelper.notifyImpression(owner, eventSink, impressionData);
    }

    /**
     * Called when an ad dismisses full screen content.
     */
    @Override public void onAdDismissedFullScreenContent() {
        eventSink.debug(new MaxLogMessages(13));
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onDismissed();
            return;
        }
        AdEventHelper.logWarning(eventSink, "onDismissed");
    }

    /**
     * Called when the ad failed to show full screen content.
     */
    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
        eventSink.error(new AdErrorThunk(adError, 0));
        // Only the network error code is carried over; the AdError message goes to the error log
        // above and not into ShowFailed.
        AdapterShowError.ShowFailed error = new AdapterShowError.ShowFailed(Integer.valueOf(adError.getCode()), null);
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onFailedToShow(error);
            return;
        }
        AdEventHelper.logWarning(eventSink, "onFailedToShow");
    }

    /**
     * Called when an ad is clicked.
     */
    @Override public void onAdClicked() {
        eventSink.debug(new MaxLogMessages(3));
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onClicked();
            return;
        }
        AdEventHelper.logWarning(eventSink, "onClicked");
    }
}
