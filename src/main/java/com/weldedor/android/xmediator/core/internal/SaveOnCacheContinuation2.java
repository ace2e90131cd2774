/*
 * Keeps the suspended state of WaterfallInstanceResolver.saveOnCache: an untyped slot and a
 * Loadable survive the suspension alongside the resumed value and the label. Once the awaited
 * result arrives, invokeSuspend re-enters saveOnCache with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver", f = "WaterfallInstanceResolver.kt", l = 153, m = "saveOnCache", v = 2)
public final class SaveOnCacheContinuation2 extends ContinuationImpl {

    public Object local0;

    /**
     * Typed as Loadable, unlike the untyped local0, so it can be read back without a cast.
     */
    public Loadable loadable;

    public Object result;

    public int label;
    public final WaterfallInstanceResolver resolver;

    public SaveOnCacheContinuation2(WaterfallInstanceResolver waterfallInstanceResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = waterfallInstanceResolver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.resolver.saveOnCache((PhaseResult) null, (ContinuationImpl) this);
    }
}
