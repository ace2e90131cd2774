/*
 * Provides a suspending search for waterfalls. Both find, which takes a WaterfallRequest, and
 * findNext, which takes an AdRequest2, complete with an Either holding either an HttpError or a
 * Waterfall.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaterfallSearchApi {
    @Nullable
    Object find(@NotNull WaterfallRequest body, @NotNull Continuation<? super Either<? extends HttpError, Waterfall>> continuation);

    /**
     * Follow-up search that uses the request of the waterfall's next phase.
     */
    @Nullable
    Object findNext(@NotNull AdRequest2 body, @NotNull Continuation<? super Either<? extends HttpError, Waterfall>> continuation);
}
