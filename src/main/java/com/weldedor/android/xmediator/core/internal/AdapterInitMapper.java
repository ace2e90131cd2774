/*
 * Models a refresh mode as a fixed family of subclasses: four parameterless modes that each expose
 * a shared INSTANCE, and Milliseconds, which carries a refresh interval and a delay and compares
 * by value.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Closed set of modes: Disabled, Default, Immediate, or timed Milliseconds.
 */
public abstract class AdapterInitMapper {

    public static final class Disabled extends AdapterInitMapper {
        @NotNull
        public static final Disabled INSTANCE = new Disabled();
    }

    /**
     * The SDK's own refresh interval applies.
     */
    public static final class Default extends AdapterInitMapper {
        @NotNull
        public static final Default INSTANCE = new Default();
    }

    public static final class Immediate extends AdapterInitMapper {
        @NotNull
        public static final Immediate INSTANCE = new Immediate();
    }

    /**
     * The network's own SDK refreshes the banner.
     */
    public static final class NetworkSdk extends AdapterInitMapper {
        @NotNull
        public static final NetworkSdk INSTANCE = new NetworkSdk();
    }

    public static final class Milliseconds extends AdapterInitMapper {
        /**
         * Both values are plain longs with no range check, so zero or negative values are kept as
         * given.
         */
        public final long refresh;
        public final long delay;

        public Milliseconds(long refresh, long delay) {
            this.refresh = refresh;
            this.delay = delay;
        }

        @Override
        @NotNull
        public final String toString() {
            // For refresh 1000 and delay 0 this yields Milliseconds(refresh=1000, delay=0).
            return new StringBuilder("Milliseconds(refresh=").append(this.refresh).append(", delay=").append(this.delay).append(')').toString();
        }

        @Override
        public final int hashCode() {
            // Equals 31 times the refresh hash plus the delay hash: refresh 1 and delay 2 give
            // 31*1+2 = 33. This stays consistent with equals, which compares both fields.
            return Long.hashCode(this.delay) + (Long.hashCode(this.refresh) * 31);
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Milliseconds)) {
                return false;
            }
            Milliseconds milliseconds = (Milliseconds) obj;
            // Equal only to another Milliseconds with the same two values; the instanceof check
            // keeps the singleton modes unequal to it.
            return this.refresh == milliseconds.refresh && this.delay == milliseconds.delay;
        }
    }
}
