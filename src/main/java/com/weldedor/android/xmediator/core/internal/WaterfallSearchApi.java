package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending waterfall search API whose results are either an HTTP error or a waterfall result.
 */
public interface WaterfallSearchApi {
    @Nullable
    Object find(@NotNull WaterfallRequest body, @NotNull Continuation<? super Either<? extends HttpError, WaterfallResult>> continuation);

    /**
     * Follow-up search that uses a NextWaterfallRequest body.
     */
    @Nullable
    Object findNext(@NotNull NextWaterfallRequest body, @NotNull Continuation<? super Either<? extends HttpError, WaterfallResult>> continuation);
}
