/*
 * Retry backoff settings, given as two nested kinds: a stateless disabled singleton and an enabled
 * value holding an initial delay, a multiplier and a maximum delay. Enabled values compare, hash
 * and print by those three fields, so equal settings behave the same as map keys.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BackoffPolicy {

    public final class DisabledBackoff implements BackoffPolicy {
        /**
         * The class has no fields, so one shared object serves every caller.
         */
        public static final @NotNull DisabledBackoff instance = new DisabledBackoff();
    }

    final class EnabledBackoff implements BackoffPolicy {
        public final int initialDelay;
        public final float multiplier;
        public final int maxDelay;

        public EnabledBackoff(int initialDelay, float multiplier, int maxDelay) {
            this.initialDelay = initialDelay;
            this.multiplier = multiplier;
            this.maxDelay = maxDelay;
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof EnabledBackoff)) {
                return false;
            }
            EnabledBackoff enabledBackoff = (EnabledBackoff) object;
            if (this.initialDelay != enabledBackoff.initialDelay) {
                return false;
            }
            // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==,
            // which keeps equals consistent with Float.hashCode.
            if (Float.compare(this.multiplier, enabledBackoff.multiplier) != 0) {
                return false;
            }
            return this.maxDelay == enabledBackoff.maxDelay;
        }

        @Override
        public final int hashCode() {
            // Computes (initialDelay*31 + hash(multiplier))*31 + maxDelay in int arithmetic. For
            // example, 100, 2.0f, 1000 gives (3100 + 1073741824)*31 + 1000, which wraps to
            // -1073644724.
            int hashCode = Integer.hashCode(this.initialDelay) * 31;
            return Integer.hashCode(this.maxDelay) + (Float.hashCode(this.multiplier) + hashCode) * 31;
        }

        @Override
        public final @NotNull String toString() {
            // The output reads like Enabled(initialDelay=100, multiplier=2.0, maxDelay=1000).
            StringBuilder sb = new StringBuilder("Enabled(initialDelay=");
            sb.append(this.initialDelay);
            sb.append(", multiplier=");
            sb.append(this.multiplier);
            sb.append(", maxDelay=");
            return sb.append(this.maxDelay).append(')').toString();
        }
    }
}
