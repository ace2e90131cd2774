package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the job, the tick callback and the delay for a timeout countdown.
 */
public final class AdTimeoutTracker {
    @Nullable
    public nc.w0_2 currentJob;
    @Nullable
    public Function1<? super Long, Unit> onTick;
    @NotNull
    public final nc.G_2 scope;
    @NotNull
    public final LazyDependencies timer;
    public long delayMillis;

    public AdTimeoutTracker(@NotNull nc.G_2 scope, @NotNull LazyDependencies timer) {
        this.scope = scope;
        this.timer = timer;
        // The default tick delay is one second.
        delayMillis = 1000L;
    }
}
