/*
 * Declares a suspending loadAd that yields an Either of AdResult and LoadableProvider2 for the
 * given load data, and a remove that takes a string key.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CacheStore {
    @Nullable
    Object loadAd(
            @NotNull AdLoadData loadParams,
            @NotNull Continuation<? super Either<? extends AdResult, ? extends LoadableProvider2>> continuation
    );

    void remove(@NotNull String key);

}
