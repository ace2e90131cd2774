package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad Manager counterpart of the native listener. Only clicks, impressions and load failures reach
 * the mediation layer; the remaining events are logged.
 */
public final class InterstitialListener2 extends AdListener {

    public final GoogleAdManagerNativeAdapter owner;

    public InterstitialListener2(GoogleAdManagerNativeAdapter owner) {
        super();
        this.owner = owner;
    }

    /**
     * Called when a click is recorded for an ad.
     */
    @Override public void onAdClicked() {
        owner.dispatcher.debug(new InterstitialEventLogSupplier(owner, 1));
        AdLogger dispatcher = owner.dispatcher;
        // The listener is read when the click happens, so a listener set after loading still
        // receives it.
        AdapterShowListener showListener = owner.showListener;
        if (showListener != null) {
            showListener.onClicked();
            return;
        }
        AdEventHelper.logWarning(dispatcher, "onClicked");
    }

    /**
     * Called when a native ad is clicked and swiped.
     */
    @Override public void onAdSwipeGestureClicked() {
        owner.dispatcher.debug(new InterstitialEventLogSupplier(owner, 5));
    }

    /**
     * Called when an ad is loaded.
     */
    @Override public void onAdLoaded() {
        owner.dispatcher.debug(new InterstitialEventLogSupplier(owner, 3));
    }

    /**
     * Called when the ad failed to load.
     */
    @Override public void onAdFailedToLoad(LoadAdError adError) {
        // Resets the loaded flag before reporting, so the owner no longer counts as having an ad.
        owner.loaded = false;
        owner.dispatcher.info(new InterstitialLoadErrorLogSupplier(owner, adError, 1));
        // Copies the failure to the global logger under the warning tag so it stays visible
        // outside the adapter log.
        XMediatorLogger.INSTANCE
                .info_brL6HTI(LogTags.warningTag, new InterstitialLoadErrorLogSupplier(owner, adError, 0));
        AdapterLoadError error = new AdapterLoadError.RequestFailed(
                adError.getCode(),
                null,
                adError.getMessage());
        AdEventHelper.notifyLoadFailed(owner, error, owner.dispatcher);
    }

    /**
     * Called when an ad impression is recorded.
     */
    @Override public void onAdImpression() {
        owner.dispatcher.info(new InterstitialEventLogSupplier(owner, 4));
        AdLogger dispatcher = owner.dispatcher;
        // When impressionData is set (impressions come with the paid event), network impressions are not forwarded from this
        // listener.
        if (owner.config.impressionData) {
            return;
        }
        AdapterShowListener showListener = owner.showListener;
        if (showListener != null) {
            showListener.onNetworkImpression();
            return;
        }
        AdEventHelper.logWarning(dispatcher, "onNetworkImpression");
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    @Override public void onAdOpened() {
        owner.dispatcher.debug(new InterstitialEventLogSupplier(owner, 0));
    }

    /**
     * Called when the user is about to return to the app after clicking an ad.
     */
    @Override public void onAdClosed() {
        owner.dispatcher.debug(new InterstitialEventLogSupplier(owner, 2));
    }
}
