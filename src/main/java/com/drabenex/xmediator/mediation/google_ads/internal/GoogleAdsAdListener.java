/*
 * Turns Google Mobile Ads banner callbacks and ad-quality block reports into calls on the
 * mediation listeners of one BannerAdapter2. Every callback logs first, then looks up the
 * adapter's listener at the moment the event fires. Blocked ads are reported as expirations
 * through the adapter's PendingExpirationForwarder. Loads go through AdEventHelper: non-bidding
 * banners report at once, while bidding banners hand the report to a coroutine on the main
 * dispatcher.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public final class GoogleAdsAdListener extends AdListener implements AdQualityAdMonitorListener {
    public final BannerAdapter2 adapter;

    public GoogleAdsAdListener(BannerAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdBlocked(AdQualityAdInfo adQualityAdInfo, AdQualityAdBlockedInfo adQualityAdBlockedInfo) {

        // The block info is converted by AdQualityExpirations.toExpirationInfo. A later block
        // overwrites any pending info that was not yet delivered.
        BannerAdapter2 adapter = this.adapter;
        adapter.logger.info(new AdBlockedLogMessage(adQualityAdInfo, adQualityAdBlockedInfo, 2));
        PendingExpirationForwarder expirationForwarder = adapter.expirationForwarder;
        AdapterExpirationInfo expirationInfo = AdQualityExpirations.toExpirationInfo(adQualityAdBlockedInfo);
        AdapterExpirationListener listener = expirationForwarder.listener;
        if (listener == null) {
            // kept until an expiration listener is set
            expirationForwarder.pendingInfo = expirationInfo;
            return;
        }
        listener.onExpired(expirationInfo);
    }

    @Override
    public void onAdClosed() {
        // Maps the SDK's close callback to onDismissed.
        BannerAdapter2 adapter = this.adapter;
        adapter.logger.debug(() -> "onAdClosed");
        AdLogger logger = adapter.logger;
        AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onDismissed();
            return;
        }
        AdEventHelper.logWarning(logger, "onDismissed");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        BannerAdapter2 adapter = this.adapter;
        adapter.logger.info(() -> AdEventHelper.loadErrorMessage(loadAdError, adapter.config));
        // Only the SDK error code and message are carried over, with the middle argument null. The
        // full detail, including response info and targeting, goes only to the log line above.
        AdEventHelper.notifyLoadFailed(adapter, new AdapterLoadError.RequestFailed(loadAdError.getCode(), null, loadAdError.getMessage()), adapter.logger);
    }

    @Override
    public void onAdImpression() {
        BannerAdapter2 adapter = this.adapter;
        adapter.logger.debug(() -> "onAdImpression");
        AdLogger logger = adapter.logger;
        // When config.impressionData is set, this callback sends nothing to the show listener and
        // logs no warning either.
        if (adapter.config.impressionData) {
            return;
        }
        AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onNetworkImpression();
            return;
        }
        AdEventHelper.logWarning(logger, "onNetworkImpression");
    }

    @Override
    public void onAdLoaded() {
        BannerAdapter2 adapter = this.adapter;
        // The message lambda reads adView itself, so a missing view logs responseInfo as null.
        adapter.logger.info(() -> AdEventHelper.loadedMessage(adapter.adView != null ? adapter.adView.getResponseInfo() : null));
        AdConfig config = adapter.config;
        if (config.bidding) {
            // bidding banners report the load from a coroutine
            adapter.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
            BannerEcpmLambda.launch(adapter.scope, new BannerEcpmLambda(adapter));
        } else {
            BaseAdView adView = adapter.adView;
            // Non-bidding loads pass a null eCPM, so the load info carries empty extras.
            AdEventHelper.notifyLoaded(adapter, adView != null ? adView.getResponseInfo() : null, adapter.logger, null);
        }
    }

    @Override
    public void onAdOpened() {
        // The opened callback is reported as a click followed by a show. Each is checked
        // separately, so with no show listener two warnings are logged.
        BannerAdapter2 adapter = this.adapter;
        adapter.logger.debug(() -> "onAdOpened");
        AdLogger logger = adapter.logger;
        AdapterShowListener showListener = adapter.getShowListener();
        if (showListener != null) {
            showListener.onClicked();
        } else {
            AdEventHelper.logWarning(logger, "onClicked");
        }
        AdLogger logger2 = adapter.logger;
        AdapterShowListener showListener2 = adapter.getShowListener();
        if (showListener2 != null) {
            showListener2.onShowed();
            return;
        }
        AdEventHelper.logWarning(logger2, "onShowed");
    }
}
