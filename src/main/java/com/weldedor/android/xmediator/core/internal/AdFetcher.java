/*
 * Declares one suspending fetch that takes an ad key and a fetch context and completes with a
 * LoadResult2.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdFetcher {
    @Nullable
    Object fetch(@NotNull AdKey adKey, @NotNull FetchContext fetchContext, @NotNull Continuation<? super LoadResult2> continuation);
}
