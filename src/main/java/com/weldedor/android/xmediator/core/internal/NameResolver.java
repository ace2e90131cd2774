/*
 * Looks up a CachesState by its string name, and the result may be null.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NameResolver {
    @Nullable
    CachesState getByName(@NotNull String str);
}
