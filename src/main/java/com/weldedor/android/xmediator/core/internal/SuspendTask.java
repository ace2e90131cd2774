/*
 * Declares one execute call that takes a kotlin Continuation and returns a nullable Object.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendTask {
    @Nullable
    Object execute(@NotNull kotlin.coroutines.Continuation continuation);
}
