/*
 * Computes an exponential backoff delay between attempts, timed by a system-backed clock. pause()
 * records the attempt time, and it grows the delay only when an attempt already exists and the
 * previous wait was seen to finish. elapsed() reports the milliseconds left and clears the pending
 * flag once that reaches zero. reset() restores the initial delay.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BackoffTimer2 implements SessionClock {
   @NotNull
   public final RetryPolicy2 config;
   @Nullable
   public Long lastAttemptTime;
   public boolean delayPending;
   public long currentDelay;
   @NotNull
   public final TimeSource clock;

   public BackoffTimer2(RetryPolicy2 config) {
      this.config = config;
      this.clock = new SystemClock2();
      this.currentDelay = this.config.initialDelayMillis;
   }

   @Override
   public final long elapsed() {
      Long lastAttemptTime = this.lastAttemptTime;
      if (lastAttemptTime != null) {
         // The remaining wait is clamped at zero. For example, an attempt at 10000 with a delay of
         // 2000 gives 500 when the clock reads 11500. At 12500 it gives 0 and clears delayPending,
         // so the next pause() grows the delay.
         long delta = Math.max(
            0L,
            lastAttemptTime + currentDelay - clock.currentMillis()
         );
         if (delta == 0L) {
            delayPending = false;
         }
         return delta;
      }
      else {
         delayPending = false;
         return clock.currentMillis();
      }
   }

   @Override
   public final void pause() {
      if (this.lastAttemptTime == null) {
         delayPending = true;
      } else if (!delayPending) {
         // The delay is multiplied by base and capped at base^limit times the initial delay. For
         // example, with initial 1000, base 2 and limit 3, the cap is 8000, so the delay steps
         // 1000, 2000, 4000, 8000, 8000.
         this.currentDelay = (long) Math.min(this.currentDelay * this.config.base * 1.0, Math.pow(this.config.base, this.config.limit) * this.config.initialDelayMillis);
         delayPending = true;
      }

      lastAttemptTime = clock.currentMillis();
   }

   @Override
   public final void reset() {
      this.currentDelay = this.config.initialDelayMillis;
      lastAttemptTime = null;
      delayPending = false;
   }
}
