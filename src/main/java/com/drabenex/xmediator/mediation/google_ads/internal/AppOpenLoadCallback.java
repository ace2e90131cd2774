/*
 * Handles the result of an app-open load: a loaded ad is stored on the adapter and reported either
 * at once or, for bidding requests, through a coroutine job; a failure is logged and reported as a
 * RequestFailed.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import androidx.annotation.NonNull;

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    @Override
    public void onAdLoaded(@NonNull final AppOpenAd ad) {
        // Stored before any notification, so isReady already returns true when listeners are told.
        adapter.appOpenAd = ad;
        adapter.reporter.info(new AppOpenResponseInfoMessage(ad, 0));

        if (!adapter.request.bidding) {
            AdEventHelper.notifyLoaded(
                adapter,
                ad.getResponseInfo(),
                adapter.reporter,
                null
            );
        } else {
            // The main-thread scope is kept in loadJob so that onDestroy can cancel the job.
            adapter.loadJob = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
            AppOpenEcpmReportJob.launch(adapter.loadJob, new AppOpenEcpmReportJob(adapter, ad));
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull final LoadAdError error) {
        adapter.reporter.info(() -> AdEventHelper.loadErrorMessage(error, adapter.request));

        // The SDK error code and message are carried over, with the middle argument left null.
        AdEventHelper.notifyLoadFailed(
            adapter,
            new AdapterLoadError.RequestFailed(
                Integer.valueOf(error.getCode()),
                null,
                error.getMessage()
            ),
            adapter.reporter
        );
    }

    public final GoogleAppOpenAdapter adapter;

    public AppOpenLoadCallback(final GoogleAppOpenAdapter adapter) {

        this.adapter = adapter;
    }
}
