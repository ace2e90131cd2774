/*
 * Keeps the state of a suspended resolve call on WaterfallInstanceResolver. Each invokeSuspend
 * stores the value it receives in result, sets the top bit of label and calls back into the
 * resolver, passing this object.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {73,
        74}, m = "resolve", v = 2)
public final class WaterfallResolveContinuation extends Vb.c {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final WaterfallInstanceResolver this$0;

    public WaterfallResolveContinuation(WaterfallInstanceResolver waterfallInstanceResolver, Vb.c c1) {
        super(c1);
        this.this$0 = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The call goes through resolveWaterfall, with null for the resolve data and this object
        // as the last argument.
        return this.this$0.resolveWaterfall((ResolveData) null, (Vb.c) this);
    }
}
