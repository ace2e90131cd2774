/*
 * Exposes a shared function that turns hours into milliseconds, a lazily created clock, and a
 * helper that returns the epoch time a given number of hours ago.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class SessionTimeUtilsKt {
    @NotNull
    public static final Function1<Integer, Long> hoursToMillisFunction = new IntMappingLambda(6);
    @NotNull
    public static final Lazy lazyClock = LazyKt.lazy(new LogMessageLambda(0));

    public static final long millisSinceHours(int hours) {
        // Forces the lazy clock to be created before reading the current time
        ((SystemClock2) lazyClock.getValue()).getClass();
        // The long literal makes the product a long, so large hour counts do not overflow int; for
        // example, 2 gives now minus 7,200,000.
        return System.currentTimeMillis() - hours * 3600000L;
    }

    public static final SystemClock2 createClock() {
        return new SystemClock2();
    }
}
