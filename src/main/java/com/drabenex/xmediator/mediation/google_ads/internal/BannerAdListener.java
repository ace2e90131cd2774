package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Listener for the native adapter's load and interaction events. Only clicks, impressions and load
 * failures reach the mediation layer; the other events are just logged.
 */
public final class BannerAdListener extends AdListener {

    public final GoogleNativeAdapter owner;

    public BannerAdListener(GoogleNativeAdapter owner) {
        super();
        this.owner = owner;
    }

    /**
     * Called when an ad impression is recorded.
     */
    @Override public void onAdImpression() {
        owner.dispatcher.info(new EventLogSupplier(owner, 3));
        AdLogger dispatcher = owner.dispatcher;
        // With openAppOnClick set, the network impression is not reported to the show listener
        // here.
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
        owner.dispatcher.debug(new EventLogSupplier(owner, 5));
    }

    /**
     * Called when the ad failed to load.
     */
    @Override public void onAdFailedToLoad(LoadAdError adError) {
        // Clears the loaded flag before reporting, so the owner is no longer treated as holding an
        // ad once the failure is delivered.
        owner.loaded = false;
        owner.dispatcher.info(new LoadErrorLogSupplier(owner, adError, 0));
        // The failure is also written to the global logger under the warning tag, so it shows
        // outside the adapter's own log.
        XMediatorLogger.INSTANCE
                .info_brL6HTI(LogTags.warningTag, new LoadErrorLogSupplier(owner, adError, 1));
        // Keeps the network's error code and message, so callers can tell no-fill apart from other
        // failures.
        AdapterLoadError error = new AdapterLoadError.RequestFailed(
                adError.getCode(),
                null,
                adError.getMessage()
        );
        AdEventHelper.notifyLoadFailed(owner, error, owner.dispatcher);
    }

    /**
     * Called when the user is about to return to the app after clicking an ad.
     */
    @Override public void onAdClosed() {
        owner.dispatcher.debug(new EventLogSupplier(owner, 0));
    }

    /**
     * Called when an ad is clicked.
     */
    @Override public void onAdClicked() {
        owner.dispatcher.debug(new EventLogSupplier(owner, 2));
        AdLogger dispatcher = owner.dispatcher;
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
        owner.dispatcher.debug(new EventLogSupplier(owner, 1));
    }

    /**
     * Called when an ad is loaded.
     */
    @Override public void onAdLoaded() {
        // Success is only logged here and not reported onwards.
        owner.dispatcher.debug(new EventLogSupplier(owner, 4));
    }
}
