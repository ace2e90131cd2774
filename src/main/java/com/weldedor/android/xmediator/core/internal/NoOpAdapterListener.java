/*
 * Stateless singleton AdapterLoadListener whose destroy, load and show methods do nothing. load
 * never invokes its expiration callback, so callers using this listener get no expiration notice.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class NoOpAdapterListener implements AdapterLoadListener {
    /**
     * Having no state, the single shared instance serves every caller.
     */
    @NotNull
    public static final NoOpAdapterListener INSTANCE = new NoOpAdapterListener();

    @Override
    public final void destroy(@NotNull Loadable loadable) {
    }

    @Override
    public final void load(@NotNull Loadable loadable, @NotNull InternalLoadResult internalLoadResult, @NotNull Function1<? super AdapterExpirationInfo, Unit> function1) {
    }

    @Override
    public final void show(@NotNull Loadable loadable) {
    }
}
