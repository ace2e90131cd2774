/*
 * Saved state for a suspended WaterfallRunner.loadPhase call. The label, last result, a state
 * object and the WaterfallInstancesResult persist between suspensions, and invokeSuspend resumes
 * by calling loadPhase with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall", f = "ResolveWaterfall.kt", l = {219,
        229}, m = "resolveBasicInstances", v = 2)
public final class ResolveBasicInstancesContinuation extends ContinuationImpl {
    public int label;
    public final WaterfallRunner owner;
    public Object result;
    public Object state;
    public WaterfallInstancesResult instances;

    public ResolveBasicInstancesContinuation(WaterfallRunner waterfallRunner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = waterfallRunner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flags the resumption in label's top bit and passes null as loadPhase's first argument,
        // leaving the saved fields to carry the call's state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPhase(null, this);
    }
}
