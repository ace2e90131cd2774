/*
 * Holds the main, IO and default coroutine dispatchers, each behind a Kotlin lazy. The Dispatchers
 * getter runs only on the first getValue(), and each instance resolves its own copies.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class LazyDependencies {

    /**
     * LazyKt.lazy without a mode uses synchronized initialization, so even concurrent first reads
     * run the getter only once per instance.
     */
    @NotNull
    public final Lazy<CoroutineDispatcher> mainLazy = LazyKt.lazy(LazyDependencies::mainDispatcher);

    @NotNull
    public final Lazy<CoroutineDispatcher> ioLazy = LazyKt.lazy(LazyDependencies::ioDispatcher);

    @NotNull
    public final Lazy<CoroutineDispatcher> defaultLazy = LazyKt.lazy(LazyDependencies::defaultDispatcher);

    public static final CoroutineDispatcher defaultDispatcher() {
        return Dispatchers.getDefault();
    }

    public static final CoroutineDispatcher ioDispatcher() {
        return Dispatchers.getIO();
    }

    public static final CoroutineDispatcher mainDispatcher() {
        return Dispatchers.getMain();
    }
}
