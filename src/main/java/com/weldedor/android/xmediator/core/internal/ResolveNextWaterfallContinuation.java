/*
 * Continuation object for resuming WaterfallRunner.resolveNextWaterfall. Its fields hold current,
 * remaining and pending items, waterfall and fallback load results, an ad provider, the resumed
 * result and the progress label.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolveWaterfall",
    f = "ResolveWaterfall.kt",
    l = {153, 149, 157, 158},
    m = "resolveNextWaterfall", v = 2
)
public final class ResolveNextWaterfallContinuation
    extends ContinuationImpl
{
    public Object current;
    public Object remaining;
    public Object pending;
    public Object state;
    public InternalLoadResult waterfall;
    public InternalLoadResult fallback;
    public WaterfallInstancesResult adProvider;
    public Object result;
    public int label;
    public final WaterfallRunner owner;


    public ResolveNextWaterfallContinuation( WaterfallRunner owner, ContinuationImpl  continuation ) {
        super( continuation );
        this.owner = owner;
    }


    @Override
    @Nullable
    public final Object invokeSuspend( @NotNull Object result ) {
        this.result = result;
        // Sets label's top bit, then re-enters with null for all three inputs and this object as
        // the continuation, so those inputs cannot come from the arguments; the casts give each
        // null a parameter type.
        this.label |= 0x80000000;
        return owner.resolveNextWaterfall((InternalLoadResult) null, (Phase) null, (WaterfallInstancesResult) null, (ContinuationImpl) this);
    }


}
