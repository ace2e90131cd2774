/*
 * Holds the saved state of a suspended waterfall resolution that may pause more than once.
 * Resuming it passes this frame back to WaterfallRunner.runMainPhase. That method restores the
 * waterfall, instances and resolved values from these fields.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(m = "resolveAllInstances", c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {126, 127, 129}, v = 2)
public final class ResolveAllInstancesContinuation extends Vb.c {
    public Object current;
    public Object instances;
    public Object resolved;
    public Object waterfall;
    public final WaterfallRunner runner;
    public int label;

    public ResolveAllInstancesContinuation(WaterfallRunner waterfallRunner, Vb.c continuation) {
        super(continuation);
        this.runner = waterfallRunner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object objInvokeSuspend) {
        // Here the resumed value is stored in the field named current.
        this.current = objInvokeSuspend;
        this.label |= Integer.MIN_VALUE;
        // The top bit set just above marks this as a resumption of the saved frame, not a new run.
        return WaterfallRunner.runMainPhase(this.runner, null, this);
    }
}
