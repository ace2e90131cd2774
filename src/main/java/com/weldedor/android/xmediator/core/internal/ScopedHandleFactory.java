/*
 * Builds a new ImpressionTracker for each placement, each with its own LazyDependencies whose
 * default coroutine context is passed through app.util2.W.a.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class ScopedHandleFactory implements ImpressionTrackerFactory {
    @Override
    @NotNull
    public final ImpressionTracker create(@NotNull String placementId) {
        LazyDependencies dependencies = new LazyDependencies();
        return new ImpressionTracker(app.util2.W.a((CoroutineContext) dependencies.defaultLazy.getValue()), dependencies, placementId);
    }
}
