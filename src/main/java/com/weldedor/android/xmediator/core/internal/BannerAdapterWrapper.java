/*
 * Wraps a BannerAdapter and keeps show events on its own side: the constructor installs an
 * AdapterShowEventForwarder on the wrapped adapter, and the wrapper holds its own show listener
 * plus a list of pending ShowResult entries. setShowListener drains that list into the new
 * listener before storing it. Load, view, load-listener and impression-awareness calls go straight
 * to the wrapped adapter. Expiration and ad-space calls reach it only when it also implements
 * Expirable or AdSpaceUpdatable.
 */
package com.weldedor.android.xmediator.core.internal;

import android.view.View;

import com.drabenex.xmediator.core.domain.banner.AdSpaceUpdatable;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerAdapterWrapper implements BannerAdapter, AdSpaceUpdatable, Expirable {
    @NotNull
    public final BannerAdapter adapter;

    @NotNull
    public final ValueListener dispatcher;

    @NotNull
    public final ArrayList pendingShowEvents;

    @Nullable
    public AdapterShowListener showListener;

    /**
     * The forwarder is set on the wrapped adapter here, while outside listeners are attached
     * through this wrapper's setShowListener. The dispatcher is fixed to NoOpConsumer.INSTANCE
     * because the field is final.
     */
    public BannerAdapterWrapper(@NotNull BannerAdapter bannerAdapter) {
        NoOpConsumer noOpConsumer = NoOpConsumer.INSTANCE;
        this.adapter = bannerAdapter;
        this.dispatcher = noOpConsumer;
        this.pendingShowEvents = new ArrayList();
        bannerAdapter.setShowListener(new AdapterShowEventForwarder(this));
    }

    /**
     * The dispatcher receives the adapter before the adapter is destroyed. Afterwards null is
     * passed to the adapter's setShowListener, in place of the forwarder installed in the
     * constructor.
     */
    @Override
    public void destroy() {
        this.dispatcher.accept(this.adapter);
        this.adapter.destroy();
        this.adapter.setShowListener((AdapterShowListener) null);
    }

    @Override
    @Nullable
    public AdapterExpirationListener getExpirationListener() {
        // Returns null when the wrapped adapter is not Expirable, and setExpirationListener drops
        // its argument in the same case.
        Expirable expirable;
        BannerAdapter bannerAdapter = this.adapter;
        if (bannerAdapter instanceof Expirable) {
            expirable = (Expirable) bannerAdapter;
        } else {
            expirable = null;
        }
        if (expirable != null) {
            return expirable.getExpirationListener();
        }
        return null;
    }

    @Override
    @Nullable
    public LoadableListener getLoadListener() {
        return this.adapter.getLoadListener();
    }

    @Override
    public boolean getNetworkImpressionAware() {
        return this.adapter.getNetworkImpressionAware();
    }

    @Override
    @Nullable
    public AdapterShowListener getShowListener() {
        // Returns the wrapper's own field, not the listener held by the wrapped adapter.
        return this.showListener;
    }

    @Override
    @Nullable
    public View getView() {
        return this.adapter.getView();
    }

    @Override
    public void load() {
        this.adapter.load();
    }

    @Override
    public void setExpirationListener(@Nullable AdapterExpirationListener adapterExpirationListener) {
        Expirable expirable;
        BannerAdapter bannerAdapter = this.adapter;
        if (bannerAdapter instanceof Expirable) {
            expirable = (Expirable) bannerAdapter;
        } else {
            expirable = null;
        }
        if (expirable != null) {
            expirable.setExpirationListener(adapterExpirationListener);
        }
    }

    @Override
    public void setLoadListener(@Nullable LoadableListener loadableListener) {
        this.adapter.setLoadListener(loadableListener);
    }

    @Override
    public void setNetworkImpressionAware(boolean networkImpressionAware) {
        this.adapter.setNetworkImpressionAware(networkImpressionAware);
    }

    @Override
    public void setShowListener(@Nullable AdapterShowListener adapterShowListener) {
        // The list is copied and then cleared, so the loop walks a snapshot. Events are dispatched
        // before the new listener is stored, and with a null listener the pending events are
        // simply discarded.
        ArrayList pending = this.pendingShowEvents;
        ArrayList list = new ArrayList(pending);
        pending.clear();
        // Replay the show events received before a listener was attached
        for (ShowResult showResult : (ArrayList<ShowResult>) list) {
            if (adapterShowListener != null) {
                ShowListenerDispatcher.INSTANCE.dispatchShowResult(adapterShowListener, showResult);
            }
        }
        this.showListener = adapterShowListener;
    }

    @Override
    public void setView(@Nullable View view) {
        this.adapter.setView(view);
    }

    @Override
    public void updateAdSpace(@Nullable String str) {
        // Does nothing when the wrapped adapter does not implement AdSpaceUpdatable.
        BannerAdapter bannerAdapter = this.adapter;
        if (bannerAdapter instanceof AdSpaceUpdatable) {
            ((AdSpaceUpdatable) bannerAdapter).updateAdSpace(str);
        }
    }
}
