/*
 * Bundles the four collaborators that ad tracking needs: the loader, the request handler, the
 * coroutine scope the tracking lambdas run in, and the impression event port. Calling getClass()
 * on each constructor argument makes a null argument throw NullPointerException. Parameter names
 * differ from field names: additionalProvider becomes listenerProvider, owner becomes scope, and
 * statsReader becomes tracker.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class AdServices {
    @NotNull
    public final AdLoader2 requestor;

    @NotNull
    public final AdRequestHandler listenerProvider;

    @NotNull
    public final kotlinx.coroutines.CoroutineScope scope;

    @NotNull
    public final ImpressionEventPort tracker;

    public AdServices(@NotNull AdLoader2 requestor, @NotNull AdRequestHandler additionalProvider, @NotNull kotlinx.coroutines.CoroutineScope owner, @NotNull ImpressionEventPort statsReader) {
        requestor.getClass();
        additionalProvider.getClass();
        owner.getClass();
        statsReader.getClass();
        this.requestor = requestor;
        this.listenerProvider = additionalProvider;
        this.scope = owner;
        this.tracker = statsReader;
    }
}
