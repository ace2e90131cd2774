/*
 * Stateless shared NameResolver whose getByName answers null for every key, so lookups through it
 * never find anything.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class EmptyLookupSource implements NameResolver {
    @NotNull
    public static final EmptyLookupSource INSTANCE = new EmptyLookupSource();

    @Override
    public CachesState getByName(@NotNull String key) {
        return null;
    }
}
