/*
 * Contract that builds a non-null LoadResult2 from a non-null AdKey.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ResponseFactory {
    @NotNull
    LoadResult2 create(@NotNull AdKey key);
}
