/*
 * Shared listener that ignores instance-ready notifications, for callers that must pass a
 * PromiseReadyListener but need no callback.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class NoOpListener implements PromiseReadyListener {
    @NotNull
    public static final NoOpListener instance = new NoOpListener();

    @Override
    public final void onInstanceReady(@NotNull ResolvedAd instanceCandidate) {
    }
}
