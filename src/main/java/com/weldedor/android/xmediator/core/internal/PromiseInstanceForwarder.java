/*
 * Listener that passes each ready ResolvedAd to the PromiseInstanceStore through tryAdd, with no
 * filtering of its own.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class PromiseInstanceForwarder implements PromiseReadyListener {

    @NotNull
    public final PromiseInstanceStore store;

    public PromiseInstanceForwarder(@NotNull PromiseInstanceStore promiseInstanceStore) {
        this.store = promiseInstanceStore;
    }

    @Override
    public final void onInstanceReady(@NotNull ResolvedAd resolvedAd) {
        this.store.tryAdd(resolvedAd);
    }
}
