/*
 * Relays the full-screen events of a shown rewarded ad to the show listener of a
 * RewardedAdapterImpl2. Every event is logged, then the listener is fetched from the adapter at
 * that moment; when it is missing, a warning naming the event is logged instead. Impressions
 * bypass the show listener and go through AdEventHelper.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import androidx.annotation.NonNull;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedFullScreenCallback2 extends FullScreenContentCallback {
    @Override
    public void onAdClicked() {
        adapter.reporter.debug(new MaxLogMessages(3));
        final AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onClicked();
            return;
        }
        AdEventHelper.logWarning(adapter.reporter, "onClicked");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adapter.reporter.debug(new MaxLogMessages(13));
        final AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onDismissed();
            return;
        }
        AdEventHelper.logWarning(adapter.reporter, "onDismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull final AdError cause) {
        // Only the AdError code goes into ShowFailed, with its second argument null; the full
        // error is kept only in the log entry written first.
        adapter.reporter.error(new AdErrorThunk(cause, 4));

        final AdapterShowError.ShowFailed failed = new AdapterShowError.ShowFailed(cause.getCode(), null);
        final AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onFailedToShow(failed);
            return;
        }
        AdEventHelper.logWarning(adapter.reporter, "onFailedToShow");
    }

    @Override
    public void onAdImpression() {
        adapter.reporter.debug(new MaxLogMessages(14));
        // Unlike the app-open callback, false is passed here in place of impression data.
        AdEventHelper.notifyImpression(adapter, adapter.reporter, false);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        adapter.reporter.debug(new MaxLogMessages(12));
        final AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onShowed();
            return;
        }
        AdEventHelper.logWarning(adapter.reporter, "onShowed");
    }

    public final RewardedAdapterImpl2 adapter;

    public RewardedFullScreenCallback2(final RewardedAdapterImpl2 adapter) {
        this.adapter = adapter;
    }
}
