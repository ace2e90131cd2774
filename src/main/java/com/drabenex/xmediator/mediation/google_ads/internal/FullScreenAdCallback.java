package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Forwards the full-screen lifecycle events to the owner's current show listener. When there is no
 * listener, the event is logged as missing and otherwise dropped.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final AdLoader3 owner;

    public FullScreenAdCallback(AdLoader3 owner) {
        super();
        this.owner = owner;
    }

    /**
     *  Called when the ad is shown.
     */
    @Override public void onAdShowedFullScreenContent() {
        owner.eventSink.debug(new MaxLogMessages(12));
        AdLogger eventSink = owner.eventSink;
        // The listener is read again on every event, so a listener set or cleared after loading is
        // honoured.
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onShowed();
            return;
        }
        AdEventHelper.logMissingListener(eventSink, "onShowed");
    }

    /**
     * Called when an impression is recorded for an ad.
     */
    @Override public void onAdImpression() {
        owner.eventSink.debug(new MaxLogMessages(14));
        // Impression reporting is handed to the helper, which takes the openAppOnClick flag into
        // account.
        AdEventHelper.notifyImpression(owner, owner.eventSink, owner.adConfig.openAppOnClick);
    }

    /**
     * Called when an ad dismisses full screen content.
     */
    @Override public void onAdDismissedFullScreenContent() {
        owner.eventSink.debug(new MaxLogMessages(13));
        AdLogger eventSink = owner.eventSink;
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onDismissed();
            return;
        }
        AdEventHelper.logMissingListener(eventSink, "onDismissed");
    }

    /**
     * Called when the ad failed to show full screen content.
     */
    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.eventSink.error(new AdErrorThunk(adError, 0));
        // Only the network error code is carried over; the AdError message goes to the error log
        // above and not into ShowFailed.
        AdapterShowError.ShowFailed error = new AdapterShowError.ShowFailed(Integer.valueOf(adError.getCode()), null, 2, null);
        AdLogger eventSink = owner.eventSink;
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onFailedToShow(error);
            return;
        }
        AdEventHelper.logMissingListener(eventSink, "onFailedToShow");
    }

    /**
     * Called when an ad is clicked.
     */
    @Override public void onAdClicked() {
        owner.eventSink.debug(new MaxLogMessages(3));
        AdLogger eventSink = owner.eventSink;
        AdapterShowListener showListener = owner.getShowListener();
        if (showListener != null) {
            showListener.onClicked();
            return;
        }
        AdEventHelper.logMissingListener(eventSink, "onClicked");
    }
}
