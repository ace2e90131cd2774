/*
 * Loads and shows a Google interstitial through an ad-quality monitor that can supply a
 * replacement ad or block showing. The constructor asks the AdQualityServiceProvider service for a
 * monitor keyed by the ad unit id and starts it with an inner LoadCallback. It keeps the returned
 * load callback for InterstitialAd.load in onLoad. After a successful load the callback stores the
 * monitor's ad, falling back to the loaded one, and onShowed consults the monitor again before
 * showing. Blocked-ad notices become expiration info routed through a PendingExpirationForwarder
 * that the expiration listener accessors share.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation;
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class GoogleInterstitialAdapter2 extends InterstitialAdapter implements Expirable {
    public final AdConfig adConfig;
    /**
     * The same monitor that wrapped loadCallback is asked again in onShowed and in
     * LoadCallback.onAdLoaded.
     */
    public final AdQualityAdMonitor adQualityMonitor;
    public final WeakReference<Activity> activityRef;
    public final AdLogger eventSink;
    public final Application application;
    /**
     * Holds the expiration listener and any expiration info that arrived before a listener
     * existed.
     */
    public final PendingExpirationForwarder expirationHolder;
    /**
     * Null until LoadCallback.onAdLoaded stores an ad and again after onDestroy; isReady tests
     * only this field.
     */
    public InterstitialAd interstitialAd;
    /**
     * Whatever monitor.start returned, cast to the SDK callback type. This object, not a bare
     * LoadCallback, is what InterstitialAd.load receives.
     */
    public final InterstitialAdLoadCallback loadCallback;

    public void onShowed(Activity activity) {
        this.eventSink.debug(new MaxLogMessages(15));
        // The monitor's verdict comes first: a blocked ad yields AdapterShowError.Blocked, and the
        // ad, even if loaded, is neither wired up nor shown.
        if (!this.adQualityMonitor.canShow()) {
            AdapterShowError.Blocked blocked = new AdapterShowError.Blocked("Blocked by AdQuality");
            AdLogger adLogger = this.eventSink;
            AdapterShowListener showListener = getShowListener();
            if (showListener != null) {
                showListener.onFailedToShow(blocked);
            } else {
                AdEventHelper.logWarning(adLogger, "onFailedToShow");
            }
        } else {
            InterstitialAd interstitialAd2 = this.interstitialAd;
            if (interstitialAd2 != null) {
                interstitialAd2.setFullScreenContentCallback(new FullScreenAdCallback(this, eventSink, adConfig.impressionData));
            } else {
                // Reached only when the monitor allows showing but no ad is stored, such as before
                // a load completes or after onDestroy; reported with code 0 and a message.
                AdapterShowError.ShowFailed showFailed = new AdapterShowError.ShowFailed(0, "Ad was null but not blocked");
                AdLogger adLogger2 = this.eventSink;
                AdapterShowListener showListener2 = getShowListener();
                if (showListener2 != null) {
                    showListener2.onFailedToShow(showFailed);
                } else {
                    AdEventHelper.logWarning(adLogger2, "onFailedToShow");
                }
            }
            // Each later step re-reads the field, so with no ad both the paid listener and show
            // are skipped.
            InterstitialAd interstitialAd3 = this.interstitialAd;
            if (interstitialAd3 != null) {
                interstitialAd3.setOnPaidEventListener(value -> AdEventHelper.notifyPaidEvent(this, eventSink, adConfig.impressionData, value));
            }
            InterstitialAd interstitialAd4 = this.interstitialAd;
            if (interstitialAd4 != null) {
                interstitialAd4.show(activity);
            }
        }
    }

    public GoogleInterstitialAdapter2(@NotNull AdConfig adConfig, @NotNull Application application, @NotNull AdLogger eventSink, @NotNull WeakReference<Activity> activityRef) {
        this.adConfig = adConfig;
        this.application = application;
        this.eventSink = eventSink;
        this.activityRef = activityRef;
        this.expirationHolder = new PendingExpirationForwarder();
        // The first argument is left null. The ad unit id, the interstitial type and the ad
        // manager mediation identify what the monitor watches.
        AdQualityAdInfo adQualityAdInfo = new AdQualityAdInfo(null, adConfig.adUnitId, AdType.INTERSTITIAL, AdQualityMediation.ADMANAGER);
        AdQualityAdMonitor monitor = AdQualityServiceProvider.INSTANCE.getService().monitor(adQualityAdInfo);
        this.adQualityMonitor = monitor;
        // The monitor wraps the load callback; the same instance also receives blocked-ad notifications.
        LoadCallback callback = new LoadCallback();
        Object start = monitor.start(callback, callback);
        // The cast requires the monitor to return an InterstitialAdLoadCallback; any other type
        // ends construction with a ClassCastException.
        this.loadCallback = (InterstitialAdLoadCallback) start;
    }

    public AdapterExpirationListener getExpirationListener() {
        // Reads the holder's listener field directly, the same field onAdBlocked checks before
        // deciding whether to deliver or store.
        return this.expirationHolder.listener;
    }

    public boolean isReady() {
        boolean ready = this.interstitialAd != null;
        this.eventSink.debug(() -> "isReady: " + ready);
        return ready;
    }

    public void onDestroy() {
        this.eventSink.debug(new MaxLogMessages(17));
        this.interstitialAd = null;
    }

    public void onLoad() {
        this.eventSink.debug(new MaxLogMessages(16));
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        AdRequestExtras.apply(builder, this.adConfig);
        AdRequestUtils.addExtras(builder.setRequestAgent(this.adConfig.requestAgent), this.activityRef, this.adConfig.trackingSettings);
        AdManagerAdRequest build = builder.build();
        AdConfig config = this.adConfig;
        WeakReference<Activity> weakReference = this.activityRef;
        Application app = this.application;
        // The kept loadCallback is passed rather than a new LoadCallback, so each load goes
        // through the object the monitor returned.
        InterstitialAd.load(ContextUtils.resolveContext(config, weakReference, app), config.adUnitId, build, this.loadCallback);
    }

    public void setExpirationListener(AdapterExpirationListener adapterExpirationListener) {
        this.expirationHolder.setListener(adapterExpirationListener);
    }

    public final class LoadCallback extends InterstitialAdLoadCallback implements AdQualityAdMonitorListener {
        public LoadCallback() {
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            GoogleInterstitialAdapter2 googleInterstitialAdapter = GoogleInterstitialAdapter2.this;
            // An ad supplied by the monitor takes precedence over the one the SDK delivered; the
            // SDK's ad is used only when the monitor returns null.
            InterstitialAd interstitialAd2 = (InterstitialAd) googleInterstitialAdapter.adQualityMonitor.getAdToShow();
            if (interstitialAd2 == null) {
                interstitialAd2 = interstitialAd;
            }
            googleInterstitialAdapter.interstitialAd = interstitialAd2;
            AdLogger eventSink = GoogleInterstitialAdapter2.this.eventSink;
            // Logging and notifyLoaded use the SDK's ad and its response info, even when a
            // monitor-supplied ad was stored above.
            eventSink.info(new InterstitialResponseLogSupplier(interstitialAd, 2));
            GoogleInterstitialAdapter2 googleInterstitialAdapter2 = GoogleInterstitialAdapter2.this;
            AdEventHelper.notifyLoaded(googleInterstitialAdapter2, interstitialAd.getResponseInfo(), googleInterstitialAdapter2.eventSink, null);
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
            GoogleInterstitialAdapter2.this.eventSink.info(() -> AdEventHelper.loadErrorMessage(loadAdError, adConfig));
            GoogleInterstitialAdapter2 googleInterstitialAdapter = GoogleInterstitialAdapter2.this;
            // The SDK error code and message are carried in RequestFailed, with its middle value
            // left null.
            AdEventHelper.notifyLoadFailed(googleInterstitialAdapter, new AdapterLoadError.RequestFailed(Integer.valueOf(loadAdError.getCode()), null, loadAdError.getMessage()), googleInterstitialAdapter.eventSink);
        }

        public void onAdBlocked(AdQualityAdInfo adQualityAdInfo, AdQualityAdBlockedInfo adQualityAdBlockedInfo) {
            GoogleInterstitialAdapter2.this.eventSink.info(new AdBlockedLogMessage(adQualityAdInfo, adQualityAdBlockedInfo, 5));
            PendingExpirationForwarder expirationHolder = GoogleInterstitialAdapter2.this.expirationHolder;
            // Converted before the listener check, so delivery and storage use identical info.
            AdapterExpirationInfo expirationInfo = AdQualityExpirations.toExpirationInfo(adQualityAdBlockedInfo);
            AdapterExpirationListener listener = expirationHolder.listener;
            if (listener == null) {
                // No listener yet: keep the info until one is set.
                expirationHolder.pendingInfo = expirationInfo;
                return;
            }
            listener.onExpired(expirationInfo);
        }
    }
}
