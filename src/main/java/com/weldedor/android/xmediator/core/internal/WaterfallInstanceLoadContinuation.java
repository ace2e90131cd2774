/*
 * Resumes WaterfallInstanceResolver.loadInstance: invokeSuspend puts the incoming result in
 * savedFourth, sets the sign bit of label, and calls loadInstance with a null info argument and
 * this object. The four saved slots and label persist from one entry to the next.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = {127}, m = "loadInstance", v = 2)
public final class WaterfallInstanceLoadContinuation extends Vb.c {
    public final WaterfallInstanceResolver resolver;
    public Object savedFourth;
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public int label;

    public WaterfallInstanceLoadContinuation(WaterfallInstanceResolver waterfallInstanceResolver, Vb.c completion) {
        super(completion);
        this.resolver = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The incoming result goes into savedFourth; savedFirst through savedThird are not written
        // here.
        this.savedFourth = obj;
        this.label |= Integer.MIN_VALUE;
        return this.resolver.loadInstance((WaterfallInstanceResolutionInfo) null, (Vb.c) this);
    }
}
