/*
 * Load callback for one GoogleAppOpenAdapter2. A failure is logged and reported as
 * AdapterLoadError.RequestFailed carrying the SDK error code and message. A success stores the
 * AppOpenAd on the owner and reports it as loaded with its ResponseInfo. Both paths log and report
 * through the owner's eventSink.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback2 extends AppOpenAd.AppOpenAdLoadCallback {
    public final GoogleAppOpenAdapter2 owner;

    public AppOpenLoadCallback2(GoogleAppOpenAdapter2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        error.getClass();
        GoogleAppOpenAdapter2 adapter = owner;
        adapter.eventSink.info(() -> AdEventHelper.loadErrorMessage(error, adapter.adConfig));
        AdEventHelper.notifyLoadFailed(adapter, new AdapterLoadError.RequestFailed(Integer.valueOf(error.getCode()), null, error.getMessage()), adapter.eventSink);
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        ad.getClass();
        GoogleAppOpenAdapter2 adapter = owner;
        // Stored before notifyLoaded, so the owner already holds the ad when the load is reported.
        adapter.appOpenAd = ad;
        adapter.eventSink.info(() -> AdEventHelper.loadedMessage(ad.getResponseInfo()));
        AdEventHelper.notifyLoaded(adapter, ad.getResponseInfo(), adapter.eventSink, null);
    }
}
