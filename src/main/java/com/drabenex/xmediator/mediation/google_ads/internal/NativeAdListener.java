/*
 * Handles Google native ad callbacks for a GoogleAdManagerNativeAdapter. On load it screens the ad
 * through the ad-quality service, stores it on the adapter and schedules expiry. On a paid event
 * it logs and optionally reports an impression. Both callbacks read and write shared adapter state
 * (nativeAd, loaded, showListener and timers on mainHandler), and a fresh listener of this class
 * is attached to each accepted ad for its paid events.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.os.Handler;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation;
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;


public final class NativeAdListener implements OnPaidEventListener, NativeAd.OnNativeAdLoadedListener {
    public final GoogleAdManagerNativeAdapter adapter;

    public NativeAdListener(GoogleAdManagerNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = this.adapter;
        googleAdManagerNativeAdapter.dispatcher.info(() -> googleAdManagerNativeAdapter.formatLog("onPaidEvent: currencyCode=" + adValue.getCurrencyCode() + ", valueMicros=" + adValue.getValueMicros()));
        if (googleAdManagerNativeAdapter.config.impressionData) {
            AdapterShowListener showListener = googleAdManagerNativeAdapter.showListener;
            if (showListener != null) {
                // Dividing micros by 1000 rather than 1,000,000 yields a value a thousand times
                // larger: 2,500,000 micros (2.5 in the currency) reports as 2500.0. An empty map
                // is passed for the extra data.
                showListener.onNetworkImpression(new AdapterImpressionInfo(Float.valueOf(adValue.getValueMicros() / 1000.0F), kotlin.collections.MapsKt.emptyMap()));
            } else {
                // Impression reporting is enabled but no show listener is set yet, so the event is
                // dropped with a warning.
                AdEventHelper.logWarning(googleAdManagerNativeAdapter.dispatcher, "onPaidEvent");
            }
        }
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd ad) {
        GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = this.adapter;
        AdLogger adLogger = googleAdManagerNativeAdapter.dispatcher;
        adLogger.info(() -> googleAdManagerNativeAdapter.formatLog("Ad loaded: " + AdEventHelper.nativeAdDescription(ad)));
        // The waterfall summary goes to the global logger under the main tag, not to the adapter's
        // dispatcher.
        XMediatorLogger.INSTANCE.info_brL6HTI(LogTags.mainTag, () -> googleAdManagerNativeAdapter.formatLog("Waterfall: " + AdEventHelper.adapterResponsesDescription(ad.getResponseInfo())));
        NativeAd nativeAd = googleAdManagerNativeAdapter.nativeAd;
        // Any ad held from an earlier load is destroyed first, before the new ad is screened.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The ad-quality check runs before the ad is stored, so a blocked ad never becomes the
        // adapter's nativeAd.
        if (!AdQualityServiceProvider.INSTANCE.getService().monitor(new AdQualityAdInfo(ad, googleAdManagerNativeAdapter.config.adUnitId, AdType.NATIVE, AdQualityMediation.ADMANAGER)).canShow()) {
            AdapterLoadError.Blocked blocked = new AdapterLoadError.Blocked("Blocked by ad quality");
            adLogger.warning(() -> googleAdManagerNativeAdapter.formatLog("Failed to load native ad: " + blocked.getReason()));
            AdEventHelper.notifyLoadFailed(googleAdManagerNativeAdapter, blocked, adLogger);
            // The rejected ad is destroyed and an ExpirationRunnable of kind 0 is posted at once
            // on the main handler. The return then skips storing the ad, setting loaded and
            // starting the expiry timer.
            ad.destroy();
            Handler handler = googleAdManagerNativeAdapter.mainHandler;
            handler.post(new ExpirationRunnable(googleAdManagerNativeAdapter, 0));
            return;
        }
        googleAdManagerNativeAdapter.nativeAd = ad;
        googleAdManagerNativeAdapter.loaded = true;
        // Each accepted ad gets a new listener instance for its paid events, bound to the same
        // adapter.
        ad.setOnPaidEventListener(new NativeAdListener(googleAdManagerNativeAdapter));
        AdEventHelper.notifyLoaded(googleAdManagerNativeAdapter, ad.getResponseInfo(), adLogger, null);
        AdConfig adConfig = googleAdManagerNativeAdapter.config;
        Long expiration = adConfig.expirationTime;
        // Without a configured expiration the ad expires after an hour
        long millis = expiration != null ? expiration : 3_600_000L;
        // A configured value of zero or below skips the timer, so the ad then never expires
        // through this path.
        if (millis > 0) {
            adLogger.debug(() -> googleAdManagerNativeAdapter.formatLog("Ad expires in " + millis + " ms"));
            Handler handler = googleAdManagerNativeAdapter.mainHandler;
            ExpirationRunnable timeoutRunnable = googleAdManagerNativeAdapter.timeoutRunnable;
            // Removing pending callbacks first keeps only one expiry pending, restarted from this
            // load, so a second load resets the full delay.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, millis);
        }
    }
}
