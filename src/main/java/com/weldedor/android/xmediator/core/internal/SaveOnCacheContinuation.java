/*
 * Keeps the suspended state of the saveOnCache step for a WaterfallResolverExtraTime. The loadable
 * being cached and one more saved local sit in the fields, label marks the resume point, and
 * result receives the value the awaited step returned.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime", f = "WaterfallResolverExtraTime.kt", l = {92}, m = "saveOnCache", v = 2)
public final class SaveOnCacheContinuation extends ContinuationImpl {
    public Object L$0;
    /* synthetic */ public Object result;
    public Loadable loadable;
    public final WaterfallResolverExtraTime owner;
    public int label;

    public SaveOnCacheContinuation(WaterfallResolverExtraTime waterfallResolverExtraTime, ContinuationImpl continuation) {
        super(continuation);
        this.owner = waterfallResolverExtraTime;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the static saveOnCache with the owner and a null argument; the flagged label
        // tells it to continue from this frame.
        return WaterfallResolverExtraTime.saveOnCache(this.owner, null, this);
    }
}
