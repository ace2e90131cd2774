/*
 * Holds the saved state of a suspended step that builds adapter init parameters. Resuming it
 * re-enters AdapterCreator.buildAdapterParams, which reads the saved adapter, params and label.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(m = "decorateInitParams", c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {189}, v = 2)
public final class DecorateInitParamsContinuation extends Vb.c {
    public Object adapter;
    public Map params;
    public Object result;
    public final AdapterCreator creator;
    public int label;

    public DecorateInitParamsContinuation(AdapterCreator adapterCreator, Vb.c continuation) {
        super(continuation);
        this.creator = adapterCreator;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object objInvokeSuspend) {
        this.result = objInvokeSuspend;
        // The top bit of label tells buildAdapterParams that it is resuming this frame and should
        // not treat the call as a new one.
        this.label |= Integer.MIN_VALUE;
        return this.creator.buildAdapterParams(null, this);
    }
}
