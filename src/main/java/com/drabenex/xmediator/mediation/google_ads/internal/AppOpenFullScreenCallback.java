/*
 * Relays the full-screen events of a shown app-open ad to the adapter's show listener. Each event
 * is logged first, then the listener is looked up on the adapter at the moment of the event; if
 * none is set, a warning naming the missed event is logged instead. Impressions go through
 * AdEventHelper with the request's impression data rather than through the show listener.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import androidx.annotation.NonNull;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    @Override
    public void onAdClicked() {
        adapter.reporter.debug(() -> "onAdClicked");
        final AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onClicked();
            return;
        }
        AdEventHelper.logWarning(adapter.reporter, "onClicked");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adapter.reporter.debug(() -> "onAdDismissedFullScreenContent");
        final AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onDismissed();
            return;
        }
        AdEventHelper.logWarning(adapter.reporter, "onDismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull final AdError cause) {
        // The error is logged before the listener is reached; only the numeric code goes into
        // ShowFailed, with its second argument null, so the AdError message is not passed on.
        adapter.reporter.error(new AdErrorThunk(cause, 3));

        final AdapterShowError.ShowFailed failed = new AdapterShowError.ShowFailed(
            cause.getCode(),
            null
        );
        final AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onFailedToShow(failed);
            return;
        }
        AdEventHelper.logWarning(adapter.reporter, "onFailedToShow");
    }

    @Override
    public void onAdImpression() {
        adapter.reporter.debug(() -> "onAdImpression");
        // Runs even when no show listener is set, since the notification goes through the adapter
        // itself.
        AdEventHelper.notifyImpression(
            adapter,
            adapter.reporter,
            adapter.request.impressionData
        );
    }

    @Override
    public void onAdShowedFullScreenContent() {
        adapter.reporter.debug(() -> "onAdShowedFullScreenContent");
        final AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onShowed();
            return;
        }
        AdEventHelper.logWarning(adapter.reporter, "onShowed");
    }

    public final GoogleAppOpenAdapter adapter;

    public AppOpenFullScreenCallback(final GoogleAppOpenAdapter adapter) {
        this.adapter = adapter;
    }
}
