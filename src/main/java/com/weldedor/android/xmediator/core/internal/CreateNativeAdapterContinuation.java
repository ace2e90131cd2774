/*
 * Saves the suspended state of AdapterCreator.createNative: five local slots, the label and the
 * last result. On resume, invokeSuspend stores the result and calls createNative again with three
 * null arguments and this object as the last one.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.MediationNetwork;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {178, 176}, m = "createNativeAdapter", v = 2)
public final class CreateNativeAdapterContinuation extends Vb.c {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public MediationNetwork L$3;
    public Map L$4;
    public int label;
    public Object result;
    public final AdapterCreator wrapper;

    public CreateNativeAdapterContinuation(AdapterCreator adapterCreator, Vb.c continuation) {
        super(continuation);
        this.wrapper = adapterCreator;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The OR keeps the low bits and sets bit 31, so label 2 becomes Integer.MIN_VALUE | 2.
        this.label |= Integer.MIN_VALUE;
        return this.wrapper.createNative(null, null, null, this);
    }
}
