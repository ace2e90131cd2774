/*
 * Holds a StatsReader and a request adapter, both assigned once by the constructor and final
 * afterwards.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class StatsPair {
    @NotNull
    public final StatsReader primary;
    @NotNull
    public final RequestAdapter secondary;

    public StatsPair(@NotNull StatsReader primary, @NotNull RequestBuilder2 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
