package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A single handler step that may suspend; returns its result or a suspension marker.
 */
public interface AdRequestHandler2 {
    @Nullable
    Object handle(@NotNull HandlerRequest request, @NotNull PurchaseNotifyContinuation continuation);
}
