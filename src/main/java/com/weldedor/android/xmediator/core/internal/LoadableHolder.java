/*
 * Exposes a primary and a secondary Loadable, on top of what InternalLoadResultProvider declares.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import org.jetbrains.annotations.NotNull;

public interface LoadableHolder extends InternalLoadResultProvider {
    @NotNull
    Loadable getPrimaryLoadable();

    @NotNull
    Loadable getSecondaryLoadable();
}
