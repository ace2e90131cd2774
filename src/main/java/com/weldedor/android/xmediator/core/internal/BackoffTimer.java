/*
 * Tracks a growing retry delay against a time source. The first elapsed() call stamps the start,
 * and later calls give the milliseconds left until start plus delayMillis, never below zero.
 * pause() grows the delay when the timer has already started, then restarts the stamp. reset()
 * restores the initial delay and clears the stamp.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BackoffTimer implements SessionClock {

    @NotNull
    public final RetryPolicy2 config;
    @NotNull
    public final TimeSource clock;
    @Nullable
    public Long startedAt;
    public long delayMillis;

    public BackoffTimer(@NotNull RetryPolicy2 config) {
        this.clock = (TimeSource)(new SystemClock2());
        this.config = config;
        this.delayMillis = config.initialDelayMillis;
    }

    @Override
    public final long elapsed() {
        Long started = this.startedAt;
        if (started != null) {
            long remaining = Math.max(
                0L,
                started.longValue() + this.delayMillis - this.clock.currentMillis()
            );
            return remaining;
        } else {
            long now = this.clock.currentMillis();
            this.startedAt = now;
            return now;
        }
    }

    @Override
    public final void pause() {
        if (this.startedAt != null) {
            int base = this.config.base;
            // Multiplies the delay by base, capped at base to the power limit times the initial
            // delay. With initial 1000, base 2 and limit 3, successive pauses give 2000, 4000 and
            // 8000, and the delay then stays at 8000.
            this.delayMillis = (long)Math.min(
                this.delayMillis * base * 1.0,
                Math.pow(
                    base,
                    this.config.limit
                ) * (double)this.config.initialDelayMillis
            );
        }

        this.startedAt = this.clock.currentMillis();
    }

    @Override
    public final void reset() {
        this.delayMillis = this.config.initialDelayMillis;
        this.startedAt = null;
    }
}
