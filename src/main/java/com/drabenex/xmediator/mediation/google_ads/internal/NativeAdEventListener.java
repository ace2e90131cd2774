/*
 * Handles the load and paid events of a native ad for a GoogleNativeAdapter. On load it logs the
 * ad, destroys any earlier ad and lets the ad quality service block the new one. If the ad is not
 * blocked, it is stored, the adapter is marked loaded, the load is reported and the expiry timer
 * starts on the adapter's main handler. A paid event becomes an impression report to the adapter's
 * show listener when impression data is enabled.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.os.Handler;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation;
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService;
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdEventListener implements OnPaidEventListener, NativeAd.OnNativeAdLoadedListener {
    public final GoogleNativeAdapter adapter;

    public NativeAdEventListener(GoogleNativeAdapter googleNativeAdapter) {
        this.adapter = googleNativeAdapter;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        GoogleNativeAdapter googleNativeAdapter = this.adapter;
        AdLogger dispatcher = googleNativeAdapter.dispatcher;
        // Kind 0 logs the load message and the ad's description at debug level; kind 1, on the
        // next call, logs the waterfall at info level under the main tag.
        dispatcher.debug(new NativeAdLogSupplier(googleNativeAdapter, nativeAd, 0));
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        logger.info_brL6HTI(LogTags.mainTag,
                new NativeAdLogSupplier(googleNativeAdapter, nativeAd, 1));
        NativeAd previousAd = googleNativeAdapter.nativeAd;
        // The earlier ad is destroyed before the quality check, so it is gone even when the new ad
        // is then blocked.
        if (previousAd != null) {
            previousAd.destroy();
        }
        AdQualityService service = AdQualityServiceProvider.INSTANCE.getService();
        String adUnitId = googleNativeAdapter.config.adUnitId;
        // A blocked ad is reported as a load failure with the reason "Blocked by ad quality" and
        // destroyed; loaded is left as it was and no expiry is scheduled.
        if (!service.monitor(new AdQualityAdInfo(nativeAd, adUnitId, AdType.NATIVE, AdQualityMediation.ADMOB)).canShow()) {
            AdapterLoadError.Blocked blocked = new AdapterLoadError.Blocked("Blocked by ad quality");
            dispatcher.error(() -> googleNativeAdapter.formatLog("Failed to load native ad: " + blocked.getReason()));
            AdEventHelper.notifyLoadFailed(googleNativeAdapter, blocked, dispatcher);
            nativeAd.destroy();
            return;
        }
        googleNativeAdapter.nativeAd = nativeAd;
        googleNativeAdapter.loaded = true;
        // A separate listener instance for the same adapter receives paid events, so onPaidEvent
        // reads the same adapter state as this load path.
        nativeAd.setOnPaidEventListener(new NativeAdEventListener(googleNativeAdapter));
        AdEventHelper.notifyLoaded(googleNativeAdapter, nativeAd.getResponseInfo(), dispatcher, null);
        Long expirationTime = googleNativeAdapter.config.expirationTime;
        // A delay in milliseconds; the default one hour gives 3,600,000.
        long expiryDelay = expirationTime != null ? expirationTime : 3_600_000L;
        // schedule the expiration of the loaded ad
        if (expiryDelay > 0L) {
            dispatcher.info(() -> googleNativeAdapter.formatLog("Ad expires in " + expiryDelay + " ms"));
            Handler mainHandler = googleNativeAdapter.mainHandler;
            Runnable timeoutRunnable = googleNativeAdapter.timeoutRunnable;
            // Removing the pending run first keeps a single expiry timer when a second ad loads
            // before the first expires. A configured 0 or negative time skips this block, so this
            // code schedules no expiry.
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.postDelayed(timeoutRunnable, expiryDelay);
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        GoogleNativeAdapter googleNativeAdapter = this.adapter;
        googleNativeAdapter.dispatcher.debug(() -> googleNativeAdapter.formatLog("onPaidEvent: currencyCode=" + adValue.getCurrencyCode() + ", valueMicros=" + adValue.getValueMicros()));
        if (googleNativeAdapter.config.impressionData) {
            AdapterShowListener showListener = googleNativeAdapter.getShowListener();
            if (showListener != null) {
                // The value in micros is divided by 1000, so valueMicros 2,500,000 reports 2500.0,
                // with an empty extra-data map.
                showListener.onNetworkImpression(
                        new AdapterImpressionInfo(Float.valueOf(((float) adValue.getValueMicros()) / 1000.0f),
                                kotlin.collections.MapsKt.emptyMap()));
            } else {
                // With no show listener the impression is dropped and only a warning naming
                // onPaidEvent is logged.
                AdEventHelper.logWarning(googleNativeAdapter.dispatcher, "onPaidEvent");
            }
        }
    }
}
