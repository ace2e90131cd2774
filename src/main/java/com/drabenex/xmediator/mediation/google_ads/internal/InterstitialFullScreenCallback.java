/*
 * Relays the SDK's full-screen events for one shown interstitial to the owning adapter. Clicked,
 * dismissed, showed and failed-to-show events each go to the adapter's current show listener, or
 * to AdEventHelper.logWarning under the event name when none is set. Impressions instead go to
 * AdEventHelper.notifyImpression with the adapter's impression data. Every event is logged through
 * the adapter's eventDispatcher, failures at error level.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final GoogleInterstitialAdapter adapter;

    public InterstitialFullScreenCallback(GoogleInterstitialAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked() {
        GoogleInterstitialAdapter adapter = this.adapter;
        adapter.eventDispatcher.debug(() -> "onAdClicked");
        AdLogger logger = adapter.eventDispatcher;
        logger.getClass();
        // The show listener is read when the event arrives, so a listener set or replaced after
        // show still receives later events.
        Object listener = adapter.getShowListener();
        if (listener != null) {
            ((AdapterShowListener) listener).onClicked();
        } else {
            // With no listener registered, the click is only handed to logWarning and no one else
            // hears of it.
            AdEventHelper.logWarning(logger, "onClicked");
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        GoogleInterstitialAdapter interstitialAdapter = this.adapter;
        interstitialAdapter.eventDispatcher.debug(() -> "onAdDismissedFullScreenContent");
        AdLogger logger = interstitialAdapter.eventDispatcher;
        logger.getClass();
        Object listener = interstitialAdapter.getShowListener();
        if (listener != null) {
            ((AdapterShowListener) listener).onDismissed();
        } else {
            AdEventHelper.logWarning(logger, "onDismissed");
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        error.getClass();
        GoogleInterstitialAdapter adapter = this.adapter;
        adapter.eventDispatcher.error(new AdErrorThunk(error, 6));
        // Only the SDK error code is carried into ShowFailed; its message argument is null.
        AdapterShowError.ShowFailed err = new AdapterShowError.ShowFailed(Integer.valueOf(error.getCode()), null);
        AdLogger logger = adapter.eventDispatcher;
        logger.getClass();
        Object listener = adapter.getShowListener();
        if (listener != null) {
            ((AdapterShowListener) listener).onFailedToShow(err);
        } else {
            AdEventHelper.logWarning(logger, "onFailedToShow");
        }
    }

    @Override
    public final void onAdImpression() {
        GoogleInterstitialAdapter adapter = this.adapter;
        adapter.eventDispatcher.debug(() -> "onAdImpression");
        // Impressions bypass the show listener and are reported through notifyImpression with
        // params.impressionData.
        AdEventHelper.notifyImpression(adapter, adapter.eventDispatcher, adapter.params.impressionData);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        GoogleInterstitialAdapter adapter = this.adapter;
        adapter.eventDispatcher.debug(() -> "onAdShowedFullScreenContent");
        AdLogger logger = adapter.eventDispatcher;
        logger.getClass();
        Object listener = adapter.getShowListener();
        if (listener != null) {
            ((AdapterShowListener) listener).onShowed();
        } else {
            AdEventHelper.logWarning(logger, "onShowed");
        }
    }
}
