/*
 * Relays Google banner ad callbacks and ad-quality block notices for one AdManagerBannerAdapter to
 * that adapter's listeners, logging each event through the adapter's eventSink before acting on
 * it. Load results go through AdEventHelper.notifyLoaded and notifyLoadFailed. Show-side events go
 * to whatever show listener the adapter holds at that moment, and when none is set a warning
 * naming the missed event is logged instead. A blocked ad is turned into expiration info and
 * passed to the adapter's PendingExpirationForwarder.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener2 extends AdListener implements AdQualityAdMonitorListener {
    /**
     * All state is read through this adapter at callback time, so listeners set on it after
     * construction are still reached.
     */
    public final AdManagerBannerAdapter adapter;

    public BannerAdListener2(AdManagerBannerAdapter adManagerBannerAdapter) {
        this.adapter = adManagerBannerAdapter;
    }

    public void onAdClosed() {
        this.adapter.eventSink.debug(new MaxLogMessages(20));
        AdLogger eventSink = this.adapter.eventSink;
        AdapterShowListener showListener = this.adapter.getShowListener();
        if (showListener != null) {
            showListener.onDismissed();
            return;
        }
        AdEventHelper.logWarning(eventSink, "onDismissed");
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.adapter.eventSink.info(() -> AdEventHelper.loadErrorMessage(loadAdError, this.adapter.loadParams));
        // The Google error code is boxed into RequestFailed with a null second value and the SDK
        // message as the third, so the failure carries both code and text.
        AdEventHelper.notifyLoadFailed(this.adapter, new AdapterLoadError.RequestFailed(Integer.valueOf(loadAdError.getCode()), null, loadAdError.getMessage()), this.adapter.eventSink);
    }

    public void onAdImpression() {
        this.adapter.eventSink.debug(new MaxLogMessages(14));
        AdLogger eventSink = this.adapter.eventSink;
        // With loadParams.impressionData set, this callback only logs, and no network impression
        // is reported from this listener.
        if (!this.adapter.loadParams.impressionData) {
            AdapterShowListener showListener = this.adapter.getShowListener();
            if (showListener != null) {
                showListener.onNetworkImpression();
            } else {
                AdEventHelper.logWarning(eventSink, "onNetworkImpression");
            }
        }
    }

    public void onAdLoaded() {
        // adView can be null, in which case null response info is passed both to the log message
        // and to notifyLoaded.
        this.adapter.eventSink.info(() -> AdEventHelper.loadedMessage(this.adapter.adView != null ? this.adapter.adView.getResponseInfo() : null));
        AdManagerBannerAdapter adManagerBannerAdapter = this.adapter;
        BaseAdView adView = adManagerBannerAdapter.adView;
        AdEventHelper.notifyLoaded(adManagerBannerAdapter, adView != null ? adView.getResponseInfo() : null, this.adapter.eventSink, null);
    }

    public void onAdOpened() {
        this.adapter.eventSink.debug(new MaxLogMessages(19));
        AdLogger eventSink = this.adapter.eventSink;
        // An opened banner is reported as a click and then as a show. The listener is looked up
        // separately for each, so with none set two warnings are logged.
        AdapterShowListener showListener = this.adapter.getShowListener();
        if (showListener != null) {
            showListener.onClicked();
        } else {
            AdEventHelper.logWarning(eventSink, "onClicked");
        }
        AdLogger eventSink2 = this.adapter.eventSink;
        AdapterShowListener showListener2 = this.adapter.getShowListener();
        if (showListener2 != null) {
            showListener2.onShowed();
        } else {
            AdEventHelper.logWarning(eventSink2, "onShowed");
        }
    }

    public void onAdBlocked(AdQualityAdInfo adQualityAdInfo, AdQualityAdBlockedInfo adQualityAdBlockedInfo) {
        this.adapter.eventSink.info(new AdBlockedLogMessage(adQualityAdInfo, adQualityAdBlockedInfo, 4));
        PendingExpirationForwarder expirationHolder = this.adapter.expirationHolder;
        // The blocked info is converted before the listener check, so the same expiration info is
        // used whether it is delivered now or stored.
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
