/*
 * Serves the loadable and request for a banner, swapping in a cached ad instance whenever one is
 * available. It starts with a placeholder loadable and the request it was built with. Each
 * getSecondaryLoadable call takes the next instance from the store, adopts its loadable and
 * placement, and marks it consumed, so getPrimaryLoadable and getRequest then report that
 * instance.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import org.jetbrains.annotations.NotNull;

public final class AdPromiseBanner implements LoadableProvider2 {
    @NotNull
    public final PromiseInstanceStore bannerSource;
    @NotNull
    public InternalLoadResult request;
    @NotNull
    public Loadable primaryLoadable;

    public AdPromiseBanner(@NotNull PromiseInstanceStore bannerSource, @NotNull InternalLoadResult request) {
        this.bannerSource = bannerSource;
        this.request = request;
        // Until a store instance is taken, the primary loadable is this placeholder.
        this.primaryLoadable = new PlaceholderAdapter();
    }

    public static final String emptyCacheMessage() {
        return "AdPromiseBanner Cache is empty when consuming";
    }

    @Override
    @NotNull
    public final Loadable getPrimaryLoadable() {
        return primaryLoadable;
    }

    @Override
    @NotNull
    public final InternalLoadResult getRequest() {
        return request;
    }

    @Override
    @NotNull
    public final Loadable getSecondaryLoadable() {
        // On an empty store nothing changes: the warning is logged and the current primary
        // loadable, possibly still the placeholder, is returned.
        ResolvedAd instance = this.bannerSource.poll();
        if (instance != null) {
            this.primaryLoadable = instance.getLoadable();
            instance.markAsConsumed();
            // The request follows the consumed instance so getRequest stays in step with the
            // loadable just returned.
            request = instance.getPlacement();
        } else {
            XMediatorLogger.INSTANCE.warning_brL6HTI(AdRepoLog.AD_REPO_CATEGORY, () -> emptyCacheMessage());
        }
        return this.primaryLoadable;
    }
}
