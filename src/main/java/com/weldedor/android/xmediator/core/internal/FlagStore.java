/*
 * Declares setting a nullable tag and looking up a nullable Boolean for an integer flag.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.Nullable;

public interface FlagStore {
    void setTag(@Nullable String tag);

    @Nullable
    Boolean getFlag(int flag);
}
