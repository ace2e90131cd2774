/*
 * Groups a newly built identifier store, monotonic clock and counter store as final fields. Both
 * constructors create fresh instances, so no two bundles share any of them.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class ServiceBundle3 {
    @NotNull
    public final IdentifierStore store;
    @NotNull
    public final MonotonicClock cache;
    @NotNull
    public final CounterStore buffer;

    public ServiceBundle3() {
        this(0);
    }

    public ServiceBundle3(int defaultsMask) {
        DefaultIdentifierStore identifierStore = new DefaultIdentifierStore();
        SystemMonotonicClock clock = new SystemMonotonicClock();
        CounterStore counterStore = new CounterStore();
        store = identifierStore;
        cache = clock;
        buffer = counterStore;
    }
}
