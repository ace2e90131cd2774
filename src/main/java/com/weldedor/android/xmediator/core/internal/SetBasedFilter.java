/*
 * Stores a nullable string set and answers membership queries against it.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SetBasedFilter implements BlocklistStore {
    @Nullable
    public Set<String> allowedValues;

    @Override
    public void setBlockedKeys(@Nullable Set<String> set) {
        this.allowedValues = set;
    }

    @Override
    public boolean isBlocked(@NotNull String str) {
        // A null set counts every key as blocked, while an empty set blocks none. The set is held
        // by reference, so later changes made by the caller show through.
        Set<String> set = this.allowedValues;
        if (set != null) {
            return set.contains(str);
        }
        return true;
    }
}
