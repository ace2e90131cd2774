/*
 * Exposes an already-bid GoogleAdsBannerBiddableAd as a BannerAdapter. Every listener, view and
 * impression flag is read from and written to the wrapped ad, and destroy is passed through to it.
 * load makes no network request: it checks the optional cache entry and the ad's view, then
 * reports the outcome to the load listener. key names this ad's entry in the cache, and responseId
 * is handed back in the load info on success.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.view.View;

import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoogleAdsBannerAdapter implements BannerAdapter {
    public final String key;
    public final String responseId;
    public final GoogleAdsBannerBiddableAd ad;
    public final AdCacheHolder cache;

    public GoogleAdsBannerAdapter(@NotNull String key, @Nullable String responseId, @NotNull GoogleAdsBannerBiddableAd ad, @Nullable AdCacheHolder cache) {
        this.key = key;
        this.responseId = responseId;
        this.ad = ad;
        this.cache = cache;
    }

    @Override
    public void destroy() {
        this.ad.destroy();
    }

    @Override
    public LoadableListener getLoadListener() {
        return this.ad.loadListener;
    }

    @Override
    public boolean getNetworkImpressionAware() {
        return this.ad.networkImpressionAware;
    }

    @Override
    public AdapterShowListener getShowListener() {
        return this.ad.showListener;
    }

    @Override
    public View getView() {
        return this.ad.view;
    }

    /**
     * The checks run in this order. A cache whose key is already gone gives ALREADY_USED. A null
     * view gives a logged error and Unexpected. A cache plus a view that already has a parent
     * gives ALREADY_ATTACHED. Anything else is reported as loaded. With no load listener set, each
     * outcome is dropped silently.
     */
    @Override
    public void load() {
        AdCacheHolder cache = this.cache;
        GoogleAdsBannerBiddableAd ad = this.ad;
        LoadableListener listener;
        // a cached ad can be taken only once
        if (cache != null && !cache.cache.remove(this.key)) {
            listener = ad.loadListener;
            if (listener != null) {
                listener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "ALREADY_USED", null));
            }

        } else {
            View view = ad.view;
            if (view != null) {
                // The attached-view check applies only to cached ads. Without a cache, a view that
                // already has a parent is still reported as loaded.
                if (cache != null && view.getParent() != null) {
                    XMediatorLogger logger = XMediatorLogger.INSTANCE;
                    String str = LogTags.c2sTag;
                    MaxLogMessages message = new MaxLogMessages(24);
                    logger.warning_brL6HTI(str, message);
                    listener = ad.loadListener;
                    if (listener != null) {
                        listener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "ALREADY_ATTACHED", null));
                    }

                } else {
                    listener = ad.loadListener;
                    if (listener != null) {
                        // Success carries responseId and an empty extras map, so no eCPM is
                        // reported from this path.
                        listener.onLoaded(new AdapterLoadInfo(null, this.responseId, kotlin.collections.MapsKt.emptyMap()));
                    }

                }
            } else {
                XMediatorLogger logger = XMediatorLogger.INSTANCE;
                String str = LogTags.c2sTag;
                MaxLogMessages message = new MaxLogMessages(25);
                logger.error_brL6HTI(str, message);
                listener = ad.loadListener;
                if (listener != null) {
                    listener.onFailedToLoad(AdapterLoadError.Unexpected.INSTANCE);
                }

            }
        }
    }

    /**
     * Listeners and the view live on the wrapped ad, so anything set through this adapter is what
     * that ad's code reads.
     */
    @Override
    public void setLoadListener(LoadableListener listener) {
        this.ad.loadListener = listener;
    }

    @Override
    public void setNetworkImpressionAware(boolean networkImpressionAware) {
        this.ad.networkImpressionAware = networkImpressionAware;
    }

    @Override
    public void setShowListener(AdapterShowListener listener) {
        this.ad.showListener = listener;
    }

    @Override
    public void setView(View view) {
        this.ad.view = view;
    }
}
