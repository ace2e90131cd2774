/*
 * Contract to test whether a key is blocked and to replace the blocked key set, which may be null.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BlocklistStore {
    boolean isBlocked(@NotNull String str);

    void setBlockedKeys(@Nullable Set<String> set);
}
