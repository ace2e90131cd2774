/*
 * Suspend-style store of adapter providers. fetchAdapter yields an Either of AdResult or
 * LoadableProvider2 for the given load data, storeAdapter saves placements, and deleteAdapter
 * removes an entry by key.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdapterRepository {
    @Nullable Object fetchAdapter(@NotNull AdLoadData adLoadData, @NotNull Tb.c<? super Either<? extends AdResult, ? extends LoadableProvider2>> continuation);

    @Nullable Object storeAdapter(@NotNull AdTypePlacements adTypePlacements, @NotNull Vb.c continuation);

    @Nullable Object deleteAdapter(@NotNull String key, @NotNull Tb.c<? super Unit> continuation);
}
