/*
 * Creates an ImpressionTracker for the given id.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ImpressionTrackerFactory {
    @NotNull
    ImpressionTracker create(@NotNull String id);
}
