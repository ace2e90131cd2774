/*
 * Builds the ImpressionNotifier for one loaded ad. Each call makes its own LazyDependencies and
 * passes its default dispatcher through W.a. It wraps the load result in LoadResultProviderWrapper
 * and hands over the request id, the notifier, and the logger and tracker that the factory shares
 * across calls.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class AdInstanceFactory2 implements AdInstanceFactory {
    @NotNull
    public final AdTypeLogger logger;
    @NotNull
    public final AdTracker tracker;

    public AdInstanceFactory2(@NotNull AdTypeLogger adTypeLogger, @NotNull AdTracker adTracker) {
        // getClass() serves only as a null check: a null argument throws NullPointerException
        // before any field is assigned.
        adTypeLogger.getClass();
        adTracker.getClass();
        this.logger = adTypeLogger;
        this.tracker = adTracker;
    }

    @Override
    @NotNull
    public final ImpressionNotifier createAdInstance(@NotNull String adRequestId, @NotNull InternalLoadResult loadResult, @NotNull AdNotifier notifier) {
        adRequestId.getClass();
        loadResult.getClass();
        notifier.getClass();
        // A new instance per call means each ad instance resolves its own dispatchers; reading
        // defaultLazy on the next line is what first triggers Dispatchers.getDefault() for it.
        LazyDependencies lazyDependencies = new LazyDependencies();
        return new ImpressionNotifier(lazyDependencies, app.util2.W.a((CoroutineContext) lazyDependencies.defaultLazy.getValue()), new LoadResultProviderWrapper(loadResult), notifier, adRequestId, this.logger, this.tracker);
    }
}
