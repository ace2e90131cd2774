/*
 * Declares storage for ad results: save adds one, getEntries may return null for a key, and
 * getRelatedKeys returns a non-null list.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdResultRepository {

    @Nullable
    List<AdResult.Entry> getEntries(@NotNull AdResultKey key);

    void save(@NotNull AdResult adResult);

    @NotNull
    List<AdResultKey> getRelatedKeys(@NotNull AdResultKey key);
}
