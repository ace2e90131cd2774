/*
 * Declares three callbacks, destroy, load and show, and each one receives the Loadable it
 * concerns.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface AdapterLoadListener {
    void destroy(@NotNull Loadable loadable);

    /**
     * Along with the load result, load receives a function that accepts an AdapterExpirationInfo
     * and returns Unit.
     */
    void load(@NotNull Loadable loadable, @NotNull InternalLoadResult internalLoadResult, @NotNull Function1<? super AdapterExpirationInfo, Unit> function1);

    void show(@NotNull Loadable loadable);
}
