/*
 * Carries the adapter, request and Either.Error values held across suspension points of
 * AdapterLoaderDefault.loadAdapterWithTimeout, and on resumption re-enters that method with
 * itself.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = {207, 207}, m = "loadAdapterWithTimeout", v = 2)
public final class LoadAdapterWithTimeoutContinuation extends Vb.c {
    public Object adapter;
    public Object request;
    public Either.Error error;
    public Object result;
    public int label;
    public final AdapterLoaderDefault loader;

    public LoadAdapterWithTimeoutContinuation(AdapterLoaderDefault adapterLoader, Vb.c continuation) {
        super(continuation);
        this.loader = adapterLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping the step bits, e.g. 1 becomes -2147483647; both
        // other arguments go in as null.
        this.label |= Integer.MIN_VALUE;
        return loader.loadAdapterWithTimeout(null, null, this);
    }
}
