/*
 * Pairs two collaborators that are fixed at construction; the second arrives as an
 * ErrorCacheStorage but is stored and exposed only under the RequestAdapter type.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class ConfigBundle {

    @NotNull
    public final StatsReader primaryConfig;

    @NotNull
    public final RequestAdapter secondaryConfig;

    public ConfigBundle(@NotNull StatsReader statsReader, @NotNull ErrorCacheStorage errorCacheStorage) {
        this.primaryConfig = statsReader;
        this.secondaryConfig = errorCacheStorage;
    }

}
