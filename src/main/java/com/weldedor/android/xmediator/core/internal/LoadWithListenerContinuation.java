/*
 * Keeps the suspended state of AdapterLoaderDefault.loadWithListener. Eleven object slots, a
 * loader reference and a start time outlive each suspension. Once the awaited value arrives,
 * invokeSuspend re-enters that method with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = {99, 100, 116, 118, 124}, m = "loadWithListener", v = 2)
public final class LoadWithListenerContinuation extends ContinuationImpl {

    public Object local0;
    public Object local1;
    public Object local2;
    public Object local3;
    public Object local4;
    public Object local5;
    public Object local6;
    public Object local7;
    public Object local8;
    public Object local9;
    public Object local10;
    // A mutable slot, unlike owner, which is fixed at construction and is the instance re-entered
    // on resume.
    public AdapterLoaderDefault localLoader;
    public long startTimeMillis;
    public Object result;
    public int label;
    public final AdapterLoaderDefault owner;

    public LoadWithListenerContinuation(AdapterLoaderDefault adapterLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adapterLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Only the top bit changes here; the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadWithListener(null, null, null, null, null, this);
    }
}
