/*
 * Callback told when a resolved ad instance is ready.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface PromiseReadyListener {
    void onInstanceReady(@NotNull ResolvedAd instance);
}
