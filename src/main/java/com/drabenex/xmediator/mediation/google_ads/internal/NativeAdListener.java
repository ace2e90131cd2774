package com.drabenex.xmediator.mediation.google_ads.internal;

import android.os.Handler;

import com.drabenex.xmediator.core.api.CoreLogMessage;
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

import scheduling.CoroutineLauncher;
import timing.TimeSpan;
import timing.TimeSpanUnit;

/**
 * Receives the native ad load result and, once that ad is registered as a paid-event listener, its
 * paid events. All state lives on the shared adapter.
 */
public final class NativeAdListener implements OnPaidEventListener, NativeAd.OnNativeAdLoadedListener {
    public final GoogleAdManagerNativeAdapter adapter;

    public NativeAdListener(GoogleAdManagerNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = this.adapter;
        googleAdManagerNativeAdapter.dispatcher.info(new LogMessageSupplier(1, googleAdManagerNativeAdapter, adValue));
        if (googleAdManagerNativeAdapter.config.reportImpressionOnPaidEvent) {
            AdapterShowListener showListener = googleAdManagerNativeAdapter.showListener;
            if (showListener != null) {
                // Converts micros to thousandths of the currency unit. For example, 2500000 micros
                // becomes 2500.0, which is the per-mille value.
                showListener.onNetworkImpression(new AdapterImpressionInfo(Float.valueOf(adValue.getValueMicros() / 1000.0F), kotlin.collections.g0_2.f()));
            } else {
                AdEventHelper.warnListenerMissing(googleAdManagerNativeAdapter.dispatcher, "onPaidEvent");
            }
        }
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd ad) {
        GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = this.adapter;
        AdLogger adLogger = googleAdManagerNativeAdapter.dispatcher;
        adLogger.info(new NativeAdLogMessage(googleAdManagerNativeAdapter, ad, 0));
        XMediatorLogger.INSTANCE.info_brL6HTI(GoogleAdsLogCategory.category, new NativeAdLogMessage(googleAdManagerNativeAdapter, ad, 1));
        NativeAd nativeAd = googleAdManagerNativeAdapter.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The ad quality service can veto the ad. A blocked ad is reported as a load failure,
        // destroyed and never stored, and the adapter stays unloaded.
        if (!AdQualityServiceProvider.INSTANCE.getService().monitor(new AdQualityAdInfo(ad, googleAdManagerNativeAdapter.config.adUnitId, AdType.NATIVE, AdQualityMediation.ADMANAGER)).canShow()) {
            AdapterLoadError.Blocked blocked = new AdapterLoadError.Blocked("Blocked by ad quality");
            adLogger.warning(new CoreLogMessage(29, googleAdManagerNativeAdapter, blocked));
            AdEventHelper.notifyLoadFailed(googleAdManagerNativeAdapter, blocked, adLogger);
            ad.destroy();
            Handler handler = googleAdManagerNativeAdapter.mainHandler;
            // Posts the expiration runnable at once on the main handler, so teardown runs there
            // rather than inside this callback.
            handler.post(new ExpirationRunnable(googleAdManagerNativeAdapter, 0));
            return;
        }
        // The ad is stored and marked loaded before notifyLoaded runs, so listeners reacting to
        // the load already see the ad.
        googleAdManagerNativeAdapter.nativeAd = ad;
        googleAdManagerNativeAdapter.loaded = true;
        // A fresh listener on the same adapter routes this ad's paid events into onPaidEvent
        // above.
        ad.setOnPaidEventListener(new NativeAdListener(googleAdManagerNativeAdapter));
        AdEventHelper.notifyLoaded(googleAdManagerNativeAdapter, ad.getResponseInfo(), adLogger, null);
        AdConfig adConfig = googleAdManagerNativeAdapter.config;
        TimeSpan expiration = adConfig.expiration;
        // Without a configured expiration the ad expires after an hour
        long millis = TimeSpan.toMillis(expiration != null ? expiration.value : CoroutineLauncher.toSpan(3600, TimeSpanUnit.SECONDS));
        // A zero or negative expiration disables the timer. For a positive value, an earlier
        // pending timeout is removed first, so a reload restarts the countdown instead of stacking
        // timers.
        if (millis > 0) {
            adLogger.debug(new androidx.compose.foundation.text.input.a_2(googleAdManagerNativeAdapter, millis, 4));
            Handler handler2 = googleAdManagerNativeAdapter.mainHandler;
            ExpirationRunnable runnable2 = googleAdManagerNativeAdapter.timeoutRunnable;
            handler2.removeCallbacks(runnable2);
            handler2.postDelayed(runnable2, millis);
        }
    }
}
