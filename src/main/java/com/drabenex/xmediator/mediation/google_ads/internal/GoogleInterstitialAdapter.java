/*
 * Adapts Google interstitial ads to the mediation InterstitialAdapter contract, gated by an
 * ad-quality monitor. The constructor starts the monitor with an AdQualityLoadListener and keeps
 * what start returns as the load callback; onLoad builds a request through the loader and passes
 * that callback to InterstitialAd.load. AdQualityLoadListener stores the ad to show in
 * interstitialAd and either reports the load at once or, for bidding, launches an eCPM report on a
 * main-thread scope. onShowed shows only what the monitor allows, isReady tests interstitialAd,
 * onDestroy clears it and cancels that scope, and blocked-ad expirations flow through a
 * PendingExpirationForwarder.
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
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.domain.core.Either;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

import com.google.android.gms.ads.AdRequest;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class GoogleInterstitialAdapter extends InterstitialAdapter implements Expirable {

    public final AdConfig params;
    public final WeakReference activityRef;
    public final Application application;
    public final AdLogger eventDispatcher;
    public final AdRequestBuilderHelper loader;
    /**
     * Set in AdQualityLoadListener.onAdLoaded and cleared in onDestroy; isReady reports ready
     * exactly when this is non-null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created only on the bidding load path and stays null otherwise, so onDestroy cancels only
     * when a bidding load has started one.
     */
    public CoroutineScope loadJob;
    public final EcpmExtractor impressionData;
    /**
     * Buffers an expiration raised before any listener is registered and delivers it when
     * setExpirationListener supplies one.
     */
    public final PendingExpirationForwarder expirationHolder;
    public final AdQualityAdMonitor adQualityMonitor;
    /**
     * The object returned by adQualityMonitor.start, used as the callback for every
     * InterstitialAd.load call.
     */
    public final InterstitialAdLoadCallback monitorCallback;

    public GoogleInterstitialAdapter(
            AdConfig params,
            WeakReference activityRef,
            Application application,
            AdLogger eventDispatcher,
            AdRequestBuilderHelper loader,
            EcpmExtractor impressionData) {
        super();
        // These getClass() calls only throw NullPointerException when activityRef or application
        // is null.
        activityRef.getClass();
        application.getClass();
        this.params = params;
        this.activityRef = activityRef;
        this.application = application;
        this.eventDispatcher = eventDispatcher;
        this.loader = loader;
        this.loadJob = null;
        this.impressionData = impressionData;
        this.expirationHolder = new PendingExpirationForwarder();

        InterstitialAdLoadCallback loadCallback;
        // The monitor is created with the ad unit id, the interstitial type and AdMob mediation,
        // with a null first value.
        AdQualityAdInfo initialAdInfo = new AdQualityAdInfo(
                null,
                params.adUnitId,
                AdType.INTERSTITIAL,
                AdQualityMediation.ADMOB);
        this.adQualityMonitor = AdQualityServiceProvider.INSTANCE.getService().monitor(initialAdInfo);
        AdQualityLoadListener callback = new AdQualityLoadListener();
        // The same AdQualityLoadListener is passed both as the load callback and as the monitor
        // listener. The result must be non-null and castable to InterstitialAdLoadCallback, or
        // construction throws.
        Object started = this.adQualityMonitor.start(callback, (AdQualityAdMonitorListener) callback);
        started.getClass();
        loadCallback = (InterstitialAdLoadCallback) started;
        this.monitorCallback = loadCallback;
    }

    @Override
    public final AdapterExpirationListener getExpirationListener() {
        // Returns the listener held by the forwarder, not the forwarder itself, so it is null
        // until setExpirationListener is called.
        return this.expirationHolder.listener;
    }

    @Override
    public final boolean isReady() {
        boolean result = this.interstitialAd != null;
        this.eventDispatcher.debug(() -> "isReady: " + result);
        return result;
    }

    @Override
    public final void onDestroy() {
        this.eventDispatcher.debug(() -> "Adapter destroy() called");
        this.interstitialAd = null;
        // Cancelling the bidding scope stops an eCPM report still running after the ad has been
        // dropped.
        CoroutineScope job = this.loadJob;
        if (job != null) {
            CoroutineScopeKt.cancel(job, null);
        }
    }

    @Override
    public final void onLoad() {
        this.eventDispatcher.debug(() -> "Adapter load() called");
        // buildRequest delivers an Either. A Success carries the AdRequest, which is loaded with
        // the context from ContextUtils.resolveContext; an Error carries the AdapterLoadError that
        // is reported instead.
        this.loader.buildRequest(request -> {
            if (request instanceof Either.Success) {
                InterstitialAd.load(
                        ContextUtils.resolveContext(params, activityRef, application),
                        params.adUnitId,
                        (AdRequest) ((Either.Success) request).getValue(),
                        monitorCallback);
            } else {
                AdEventHelper.notifyLoadFailed(this, (AdapterLoadError) ((Either.Error) request).getError(), eventDispatcher);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void onShowed(Activity activity) {
        activity.getClass();
        this.eventDispatcher.debug(() -> "Adapter show() called");
        AdLogger logger = this.eventDispatcher;
        // When the monitor refuses, the show listener gets AdapterShowError.Blocked and the SDK ad
        // is never touched.
        if (this.adQualityMonitor.canShow()) {
            InterstitialAd ad = this.interstitialAd;
            if (ad == null) {
                // Reached when the monitor allows showing but no ad is stored, such as a show
                // before any load or after onDestroy; it is reported as ShowFailed with code 0.
                AdapterShowError failed = new AdapterShowError.ShowFailed(Integer.valueOf(0), "Ad was null but not blocked");
                logger.getClass();
                AdapterShowListener showListener = this.getShowListener();
                if (showListener != null) {
                    showListener.onFailedToShow(failed);
                } else {
                    // Without a show listener, the failure is only passed to
                    // AdEventHelper.logWarning under the event name.
                    AdEventHelper.logWarning(logger, "onFailedToShow");
                }
            } else {
                ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
                // The field is re-read and null-checked before each call, so an ad cleared in
                // between, as onDestroy does, is skipped instead of dereferenced.
                ad = this.interstitialAd;
                if (ad != null) {
                    // Paid events are forwarded with params.impressionData through
                    // AdEventHelper.notifyPaidEvent.
                    ad.setOnPaidEventListener(value -> AdEventHelper.notifyPaidEvent(this, eventDispatcher, params.impressionData, value));
                }

                ad = this.interstitialAd;
                if (ad != null) {
                    ad.show(activity);
                }
            }
        } else {
            AdapterShowError blocked = new AdapterShowError.Blocked("Blocked by AdQuality");
            logger.getClass();
            AdapterShowListener showListener = this.getShowListener();
            if (showListener != null) {
                showListener.onFailedToShow(blocked);
            } else {
                AdEventHelper.logWarning(logger, "onFailedToShow");
            }
        }
    }

    @Override
    public final void setExpirationListener(AdapterExpirationListener listener) {
        this.expirationHolder.setListener(listener);
    }

    public final class AdQualityLoadListener extends InterstitialAdLoadCallback implements AdQualityAdMonitorListener {
        @Override
        public final void onAdBlocked(AdQualityAdInfo adInfo, AdQualityAdBlockedInfo blockedInfo) {
            adInfo.getClass();
            blockedInfo.getClass();
            GoogleInterstitialAdapter adapter = GoogleInterstitialAdapter.this;
            adapter.eventDispatcher.info(new AdBlockedLogMessage(adInfo, blockedInfo, 3));
            // A blocked ad is turned into expiration info and sent through the forwarder, which
            // holds it if no expiration listener is registered yet.
            adapter.expirationHolder.onExpired(AdQualityExpirations.toExpirationInfo(blockedInfo));
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            error.getClass();
            GoogleInterstitialAdapter adapter = GoogleInterstitialAdapter.this;
            adapter.eventDispatcher.info(() -> AdEventHelper.loadErrorMessage(error, adapter.params));
            AdEventHelper.notifyLoadFailed(adapter,
                    new AdapterLoadError.RequestFailed(Integer.valueOf(error.getCode()), null, error.getMessage()),
                    adapter.eventDispatcher);
        }

        @Override
        public final void onAdLoaded(InterstitialAd advert) {
            advert.getClass();
            GoogleInterstitialAdapter adapter = GoogleInterstitialAdapter.this;
            // The monitor's ad to show takes precedence over the delivered one, which is stored
            // only when getAdToShow returns null. Logging, response info and the eCPM report still
            // use the delivered ad.
            InterstitialAd blockedAdInSpy = (InterstitialAd) adapter.adQualityMonitor.getAdToShow();
            if (blockedAdInSpy == null) {
                blockedAdInSpy = advert;
            }
            adapter.interstitialAd = blockedAdInSpy;
            AdLogger logger = adapter.eventDispatcher;
            logger.info(new InterstitialResponseLogSupplier(advert, 0));
            // Non-bidding loads report success right away with the delivered ad's ResponseInfo and
            // a null last argument.
            if (!adapter.params.bidding) {
                AdEventHelper.notifyLoaded(adapter, advert.getResponseInfo(), logger, null);
            } else {
                // For bidding, the load is not reported here. Instead the ad goes to
                // launchEcpmReport in a new main-dispatcher scope, saved in loadJob so onDestroy
                // can cancel it.
                CoroutineScope jobScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                adapter.loadJob = jobScope;
                ReportEcpmCoroutineKt.launchEcpmReport(jobScope, adapter, advert);
            }
        }
    }
}
