package com.weldedor.android.xmediator.core.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the main, IO and default dispatchers lazily, only on first access.
 */
public final class LazyDependencies {

    @NotNull
    public final Lazy mainLazy = LazyKt.lazy(new IndexedNoArgCall(3));

    @NotNull
    public final Lazy ioLazy = LazyKt.lazy(new IndexedNoArgCall(4));

    @NotNull
    public final Lazy defaultLazy = LazyKt.lazy(new IndexedNoArgCall(5));

    public static final nc.C_2 defaultDispatcher() {
        return nc.W.a;
    }

    public static final nc.C_2 ioDispatcher() {
        // touches the dispatchers holder before reading the IO dispatcher
        wc.f defaultScheduler = nc.W.a;
        return wc.e.d;
    }

    public static final nc.N0_2 mainDispatcher() {
        // The value is unused; it is read only for the same reason as in ioDispatcher.
        wc.f defaultScheduler = nc.W.a;
        return uc.t.a;
    }
}
