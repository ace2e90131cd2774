/*
 * Contract for building an ImpressionNotifier from a string key, a load result and an AdNotifier.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface AdInstanceFactory {
    @NotNull
    ImpressionNotifier createAdInstance(@NotNull String str, @NotNull InternalLoadResult internalLoadResult, @NotNull AdNotifier adNotifier);
}
