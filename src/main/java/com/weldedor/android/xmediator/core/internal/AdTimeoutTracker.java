/*
 * Runs a repeating timer as a coroutine job in the given scope, on the dispatcher read lazily from
 * the timer dependencies. start records the interval and launches a FixedDelayTask built from the
 * initial delay and this tracker; stop cancels that job and forgets it. The tick callback is kept
 * apart from the job, so it can be set or cleared without starting or stopping anything.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdTimeoutTracker {
    @Nullable
    public Job currentJob;
    @Nullable
    public Function1<? super Long, Unit> onTick;
    @NotNull
    public final CoroutineScope scope;
    @NotNull
    public final LazyDependencies timer;
    /**
     * Interval handed to the running task; 1000 ms until start replaces it.
     */
    public long delayMillis;

    public AdTimeoutTracker(@NotNull CoroutineScope scope, @NotNull LazyDependencies timer) {
        this.scope = scope;
        this.timer = timer;
        delayMillis = 1000L;
    }

    public final void onTick(@NotNull Function1<? super Long, Unit> onTick) {
        this.onTick = onTick;
    }

    public final void stopTicks() {
        // Clears only the callback; the job keeps running until stop is called.
        this.onTick = null;
    }

    public final boolean isRunning() {
        Job job = currentJob;
        // False before start, after stop, and once the job has completed or been cancelled.
        return job != null && job.isActive();
    }

    /** Ticks every delayMillis (interval) once the first tick has waited initialDelayMillis. */
    public final void start(long intervalMillis, long initialDelayMillis) {
        delayMillis = intervalMillis;
        FixedDelayTask task = new FixedDelayTask(initialDelayMillis, this);
        currentJob = BuildersKt.launch(scope, timer.defaultLazy.getValue(), CoroutineStart.DEFAULT, task::run);
    }

    public final void stop() {
        Job job = currentJob;
        if (job != null) job.cancel(null);
        currentJob = null;
    }
}
