/*
 * Holds ResolveData, Waterfall and resolver fields for WaterfallInstanceResolver. invokeSuspend
 * records the incoming value, sets the sign bit of labelState and calls startWaterfall on the
 * owner with null and this object, returning its result.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = 86, m = "setResolveData", v = 2)
public final class ResolveDataContinuation extends Vb.c {
    public ResolveData resolveData;
    public Waterfall mapper;
    public Object key;
    /**
     * This is a separate mutable field from the final owner, and owner is the instance that
     * invokeSuspend calls.
     */
    public WaterfallInstanceResolver resolver;
    public ResolveData repository;
    public Object result;
    public int labelState;
    public final WaterfallInstanceResolver owner;

    public ResolveDataContinuation(WaterfallInstanceResolver waterfallInstanceResolver, Vb.c continuation) {
        super(continuation);
        this.owner = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.startWaterfall(null, this);
    }
}
