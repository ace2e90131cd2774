/*
 * Adapts a pre-fetched bidding interstitial to the InterstitialAdapter contract, delegating
 * readiness, showing, destruction and the show listener to the wrapped
 * GoogleAdsBiddableInterstitialAd. Loading makes no network request; it reports the wrapped ad's
 * current readiness to the load listener. When a registry is supplied, the bid id must still be
 * present in it, and every completed load removes it, so each bid backs at most one pass through
 * onLoad.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BiddingInterstitialAdapter extends InterstitialAdapter {
    public final GoogleAdsBiddableInterstitialAd adapter;
    /**
     * Optional; when null, onLoad skips the one-use check and can be repeated.
     */
    public final RegistryHolder bidCache;
    public final String bidId;
    public final String placementId;

    public BiddingInterstitialAdapter(@NotNull String bidId, @NotNull GoogleAdsBiddableInterstitialAd adapter, @Nullable String placementId, @Nullable RegistryHolder bidCache) {
        this.bidId = bidId;
        this.adapter = adapter;
        this.placementId = placementId;
        this.bidCache = bidCache;
    }

    public AdapterShowListener getShowListener() {
        return this.adapter.getShowListener();
    }

    public boolean isReady() {
        return this.adapter.isReady();
    }

    public void onDestroy() {
        this.adapter.destroy();
    }

    public void onLoad() {
        RegistryHolder registryHolder = this.bidCache;
        String id = this.bidId;
        if (registryHolder != null) {
            // A missing entry means the bid was already consumed.
            if (registryHolder.registry.get(id) == null) {
                LoadableListener loadListener = getLoadListener();
                if (loadListener != null) {
                    // Reported as a request failure with no code and the reason text in the second
                    // slot.
                    loadListener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "ALREADY_USED", null));
                }
                return;
            }
        }
        if (this.adapter.isReady()) {
            LoadableListener loadListener = getLoadListener();
            if (loadListener != null) {
                // The load info carries only the placement id, with an empty extras map.
                loadListener.onLoaded(new AdapterLoadInfo(null, this.placementId, kotlin.collections.MapsKt.emptyMap()));
            }
        } else {
            XMediatorLogger instance = XMediatorLogger.INSTANCE;
            instance.error_brL6HTI(LogTags.c2sTag, () -> "Interstitial biddable ad view is not ready.");
            LoadableListener loadListener = getLoadListener();
            if (loadListener != null) {
                loadListener.onFailedToLoad(AdapterLoadError.Unexpected.INSTANCE);
            }
        }
        // Removal happens after either outcome, ready or not, so a failed attempt also consumes
        // the bid, and a second onLoad then fails with ALREADY_USED.
        if (registryHolder != null) {
            registryHolder.registry.remove(id);
        }
    }

    public void onShowed(@NotNull Activity activity) {
        this.adapter.show(activity);
    }

    public void setShowListener(@Nullable AdapterShowListener adapterShowListener) {
        this.adapter.setShowListener(adapterShowListener);
    }
}
