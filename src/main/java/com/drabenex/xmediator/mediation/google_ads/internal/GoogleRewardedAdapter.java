/*
 * Drives one rewarded ad. The constructor makes a single ad-quality monitor and the monitored load
 * callback. onLoad asks the request builder for an AdRequest and passes it, with that callback, to
 * RewardedAd.load. The inner LoadListener stores the resulting ad and tells the core. isReady and
 * onShowed read that stored ad, and onDestroy clears it and cancels any bidding eCPM job.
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
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The AdMob waterfall rewarded adapter: loads through the request builder and the ad-quality
 * monitor; a bidding load reports its eCPM once calculated. Its show events go through
 * FullScreenCallbackWrapper, its paid and reward events through RewardedAdEventListener.
 */
public final class GoogleRewardedAdapter extends RewardedAdapter implements Expirable {

    public final AdConfig config;
    public final WeakReference<Activity> activityRef;
    public final Application application;
    public final AdLogger dispatcher;
    public final AdRequestBuilderHelper loader;
    public final EcpmExtractor ecpmFetcher;
    public final PendingExpirationForwarder expirationHolder = new PendingExpirationForwarder();
    /**
     * There is one monitor per adapter, made in the constructor, so every load and show of this
     * adapter shares it and its canShow verdict.
     */
    public final AdQualityAdMonitor adQualityMonitor;
    public final RewardedAdLoadCallback loadCallback;
    /**
     * Null until a load succeeds and again after onDestroy; isReady reports whether it is set, and
     * onShowed refuses to show without it.
     */
    public RewardedAd rewardedAd;
    /**
     * Set only by a bidding load, on a new Main-dispatcher scope, so that onDestroy can cancel the
     * report.
     */
    public CoroutineScope loadJob;

    public GoogleRewardedAdapter(AdConfig config, WeakReference<Activity> activityRef, Application application,
                                 AdLogger dispatcher, AdRequestBuilderHelper loader, EcpmExtractor ecpmFetcher) {
        this.config = config;
        this.activityRef = activityRef;
        this.application = application;
        this.dispatcher = dispatcher;
        this.loader = loader;
        this.ecpmFetcher = ecpmFetcher;
        this.adQualityMonitor = AdQualityServiceProvider.INSTANCE.getService()
                .monitor(new AdQualityAdInfo(null, config.adUnitId, AdType.REWARDED, AdQualityMediation.ADMOB));
        // The SDK is handed the callback the monitor returns, so loads go through the monitor.
        LoadListener listener = new LoadListener();
        this.loadCallback = (RewardedAdLoadCallback) adQualityMonitor.start(listener, listener);
    }

    @Override
    public AdapterExpirationListener getExpirationListener() {
        return expirationHolder.listener;
    }

    @Override
    public void setExpirationListener(AdapterExpirationListener listener) {
        expirationHolder.setListener(listener);
    }

    @Override
    public boolean isReady() {
        // Readiness checks only the stored ad; the ad-quality block is checked later, in onShowed.
        boolean ready = rewardedAd != null;
        dispatcher.debug(() -> "isReady: " + ready);
        return ready;
    }

    @Override
    public void onDestroy() {
        dispatcher.debug(new MaxLogMessages(17));
        // Clearing the ad makes isReady false at once. A null loadJob, as after a waterfall load,
        // is skipped.
        rewardedAd = null;
        if (loadJob != null) CoroutineScopeKt.cancel(loadJob, null);
    }

    @Override
    public void onLoad() {
        dispatcher.debug(new MaxLogMessages(16));
        // The AdRequest may come back later through the callback. On Success the ad loads with
        // loadCallback, the monitored one rather than the bare LoadListener, and on Error the
        // builder's error goes to the core as a load failure.
        loader.buildRequest(request -> {
            if (request instanceof Either.Success) {
                RewardedAd.load(ContextUtils.resolveContext(config, activityRef, application), config.adUnitId,
                        (AdRequest) ((Either.Success) request).getValue(), loadCallback);
            } else {
                AdEventHelper.notifyLoadFailed(this, (AdapterLoadError) ((Either.Error) request).getError(), dispatcher);
            }
            // The builder takes a Kotlin function returning Unit, so the Java lambda returns
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onShowed(Activity activity) {
        dispatcher.debug(new MaxLogMessages(15));
        AdapterShowError error = null;
        // The block check comes first, so a blocked adapter reports Blocked even when no ad is
        // loaded; only an unblocked adapter without an ad reports ShowFailed with code 0.
        if (!adQualityMonitor.canShow()) {
            error = new AdapterShowError.Blocked("Blocked by AdQuality");
        } else if (rewardedAd == null) {
            error = new AdapterShowError.ShowFailed(0, "Ad was null but not blocked");
        }
        if (error != null) {
            // Without a show listener the failure is only logged as a warning, and nothing is
            // shown.
            AdapterShowListener showListener = getShowListener();
            if (showListener != null) showListener.onFailedToShow(error);
            else AdEventHelper.logWarning(dispatcher, "onFailedToShow");
            return;
        }
        // One RewardedAdEventListener serves as both the paid-event listener and the reward
        // callback passed to show; all callbacks are set before show is called.
        RewardedAdEventListener events = new RewardedAdEventListener(this);
        rewardedAd.setFullScreenContentCallback(new FullScreenCallbackWrapper(this));
        rewardedAd.setOnPaidEventListener(events);
        rewardedAd.show(activity, events);
    }

    /** Hears the SDK's load result (through the monitor) and the monitor's block notices. */
    public final class LoadListener extends RewardedAdLoadCallback implements AdQualityAdMonitorListener {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // The SDK's code and message become a RequestFailed error, after the SDK error is
            // logged.
            dispatcher.info(new AdFailedLogMessage(error, 0));
            AdEventHelper.notifyLoadFailed(GoogleRewardedAdapter.this,
                    new AdapterLoadError.RequestFailed(error.getCode(), null, error.getMessage()), dispatcher);
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            // The monitor may substitute the ad to show; without one the SDK's ad is used.
            RewardedAd toShow = (RewardedAd) adQualityMonitor.getAdToShow();
            // The ad is stored before the core is told, so isReady is already true when the load
            // is reported.
            rewardedAd = toShow != null ? toShow : ad;
            dispatcher.info(new ResponseInfoMessage(ad, 0));
            // Waterfall loads notify the core at once. Bidding loads hand the SDK's ad to
            // RewardedEcpmReportJob on a new Main scope kept in loadJob, so that onDestroy can
            // cancel the report.
            if (!config.bidding) {
                AdEventHelper.notifyLoaded(GoogleRewardedAdapter.this, ad.getResponseInfo(), dispatcher, null);
            } else {
                loadJob = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                RewardedEcpmReportJob.launch(loadJob, new RewardedEcpmReportJob(GoogleRewardedAdapter.this, ad));
            }
        }

        @Override
        public void onAdBlocked(AdQualityAdInfo adInfo, AdQualityAdBlockedInfo blockedInfo) {
            // The block is logged with both the ad info and the block info before it becomes an
            // expiration.
            dispatcher.info(new AdBlockedLogMessage(adInfo, blockedInfo, 0));
            // A block after load is reported as an expiration, held until a listener is set.
            expirationHolder.onExpired(AdQualityExpirations.toExpirationInfo(blockedInfo));
        }
    }
}
