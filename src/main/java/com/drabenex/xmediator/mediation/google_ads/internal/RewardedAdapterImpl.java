/*
 * Implements a rewarded ad adapter on Google Ad Manager, guarded by an ad-quality monitor. The
 * constructor registers an inner listener with the monitor, and the monitor returns the load
 * callback that onLoad passes to RewardedAd.load. That listener stores the loaded ad, reports load
 * failures and turns blocked ads into expiration events. onShowed asks the monitor again before
 * attaching the content and paid-event callbacks and showing the stored ad. The rewardedAd field
 * is the shared state: it is set on load, cleared on destroy and read by isReady.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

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
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class RewardedAdapterImpl extends RewardedAdapter implements Expirable {

    /**
     * Null until a load succeeds and again after onDestroy; isReady and onShowed both depend on
     * it.
     */
    public RewardedAd rewardedAd;
    public final AdConfig config;
    public final Application application;
    public final AdLogger dispatcher;
    public final WeakReference<Activity> activityRef;
    /**
     * Holds the expiration listener and, when blocked-ad info arrives before one is set, the
     * pending expiration info.
     */
    public final PendingExpirationForwarder expirationHolder;
    public final AdQualityAdMonitor adQualityMonitor;
    public final RewardedAdLoadCallback loadCallback;

    public RewardedAdapterImpl(
            @NotNull AdConfig config,
            @NotNull Application application,
            @NotNull AdLogger dispatcher,
            @NotNull WeakReference<Activity> activityRef
    ) {
        this.config = config;
        this.application = application;
        this.dispatcher = dispatcher;
        this.activityRef = activityRef;
        this.expirationHolder = new PendingExpirationForwarder();

        AdQualityAdInfo info = new AdQualityAdInfo(
                null, config.adUnitId, AdType.REWARDED, AdQualityMediation.ADMANAGER
        );
        this.adQualityMonitor = AdQualityServiceProvider.INSTANCE.getService().monitor(info);

        AdQualityLoadListener listener = new AdQualityLoadListener();
        // The same listener object is passed as both arguments to start. RewardedAd.load reports
        // to the returned callback, not to the listener itself.
        RewardedAdLoadCallback callback = (RewardedAdLoadCallback) this.adQualityMonitor.start(listener, listener);
        this.loadCallback = callback;
    }

    @Override
    public AdapterExpirationListener getExpirationListener() {
        return expirationHolder.listener;
    }

    @Override
    public boolean isReady() {
        // A final local is needed because the lambda captures it, and it keeps the logged value
        // and the returned value the same.
        boolean ready = rewardedAd != null;
        dispatcher.debug(() -> "isReady: " + ready);
        return ready;
    }

    @Override
    public void onDestroy() {
        dispatcher.debug(new MaxLogMessages(17));
        // Dropping the reference makes isReady return false from now on.
        rewardedAd = null;
    }

    @Override
    public void onLoad() {
        dispatcher.debug(new MaxLogMessages(16));

        // The extras, the request agent and the tracking-based extras must all be on the builder
        // before build() is called.
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        AdRequestExtras.apply(builder, config);
        builder.setRequestAgent(config.requestAgent);
        AdRequestUtils.addExtras(builder, activityRef, config.trackingSettings);
        AdManagerAdRequest adRequest = builder.build();
        // Loading is asynchronous: the result arrives on loadCallback, not as a return value.
        Context context = ContextUtils.resolveContext(config, activityRef, application);
        RewardedAd.load(context, config.adUnitId, adRequest, loadCallback);
    }

    @Override
    public void onShowed(@NotNull Activity activity) {
        dispatcher.debug(new MaxLogMessages(15));

        // When the monitor refuses, the result is a Blocked error rather than ShowFailed, even if
        // an ad is loaded.
        if (adQualityMonitor.canShow()) {
            RewardedAd ad = rewardedAd;
            if (ad == null) {
                // Code 0 with this message marks a missing ad as distinct from a blocked one.
                // Without a show listener, only a warning is logged.
                AdapterShowError.ShowFailed error = new AdapterShowError.ShowFailed(0, "Ad was null but not blocked");
                AdapterShowListener showListener = getShowListener();
                if (showListener != null) {
                    showListener.onFailedToShow(error);
                    return;
                }
                AdEventHelper.logWarning(dispatcher, "onFailedToShow");
                return;
            }
            // Callbacks are set on the ad before show() is called, so show-time events reach this
            // adapter's callbacks.
            ad.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
            RewardedAd admobAd = rewardedAd;
            if (admobAd != null) admobAd.setOnPaidEventListener(new RewardedAdListener(this));
            RewardedAd payloadAd = rewardedAd;
            // A new RewardedAdListener serves both as the paid-event listener above and as the
            // earned-reward listener passed to show.
            if (payloadAd != null) payloadAd.show(activity, new RewardedAdListener(this));
        } else {
            AdapterShowError.Blocked blocked = new AdapterShowError.Blocked("Blocked by AdQuality");
            AdapterShowListener showListener = getShowListener();
            if (showListener != null) {
                showListener.onFailedToShow(blocked);
                return;
            }
            AdEventHelper.logWarning(dispatcher, "onFailedToShow");
        }
    }

    @Override
    public void setExpirationListener(AdapterExpirationListener listener) {
        expirationHolder.setListener(listener);
    }

    public final class AdQualityLoadListener extends RewardedAdLoadCallback implements AdQualityAdMonitorListener {

        @Override
        public void onAdFailedToLoad(@NotNull LoadAdError error) {
            // The log message is built lazily. The failure is then reported as RequestFailed,
            // carrying the SDK code and message.
            dispatcher.info(() -> AdEventHelper.loadErrorMessage(error, config));
            AdEventHelper.notifyLoadFailed(
                    RewardedAdapterImpl.this,
                    new AdapterLoadError.RequestFailed(Integer.valueOf(error.getCode()), null, error.getMessage()),
                    dispatcher
            );
        }

        @Override
        public void onAdLoaded(@NotNull RewardedAd ad) {
            // The monitor may supply a different ad to show, and the SDK's ad is used only when
            // the monitor returns null. Logging and the loaded notification still use the SDK's ad
            // and its response info.
            rewardedAd = (RewardedAd) adQualityMonitor.getAdToShow();
            if (rewardedAd == null) rewardedAd = ad;
            dispatcher.info(new ResponseInfoMessage(ad, 0));
            AdEventHelper.notifyLoaded(RewardedAdapterImpl.this, ad.getResponseInfo(), dispatcher, null);
        }

        @Override
        public void onAdBlocked(@NotNull AdQualityAdInfo adInfo, @NotNull AdQualityAdBlockedInfo blockedInfo) {
            // Blocked ads are reported as expirations, converted by AdQualityExpirations, rather
            // than as load errors.
            dispatcher.info(new AdBlockedLogMessage(adInfo, blockedInfo, 0));
            PendingExpirationForwarder holder = expirationHolder;
            AdapterExpirationInfo expirationInfo = AdQualityExpirations.toExpirationInfo(blockedInfo);
            AdapterExpirationListener currentListener = holder.listener;
            if (currentListener == null) {
                // Keep the expiration until a listener is set
                holder.pendingInfo = expirationInfo;
                return;
            }
            currentListener.onExpired(expirationInfo);
        }
    }
}
