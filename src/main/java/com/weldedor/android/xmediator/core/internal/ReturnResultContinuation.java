/*
 * Holds resumption state for a suspended WaterfallInstanceResolver.returnResult call, including
 * the WaterfallInstancesResult kept in pendingResult across the suspension. On resumption it
 * stores the value, flags label and re-enters returnResult with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {147}, m = "returnResult", v = 2)
public final class ReturnResultContinuation extends Vb.c {
    public WaterfallInstancesResult pendingResult;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver resolver;

    public ReturnResultContinuation(WaterfallInstanceResolver waterfallInstanceResolver, Vb.c continuation) {
        super(continuation);
        this.resolver = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // e.g. label 1 becomes -2147483647, keeping the step bits under the set top bit.
        this.label |= Integer.MIN_VALUE;
        return resolver.returnResult(this);
    }
}
