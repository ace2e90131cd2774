/*
 * Callback that receives a ViewerEventBatch and returns Unit or null.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultCallback2 {
    @Nullable
    Unit onResult(@NotNull ViewerEventBatch viewerEventBatch);
}
