/*
 * Saved state for a suspended AdapterCreator.initialize call. The fields keep the values,
 * counters, flags and last result that must survive each suspension, and invokeSuspend resumes by
 * calling initialize again with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper", f = "MediationNetworkWrapper.kt", l = {47,
        46, 202, 63}, m = "initIfRequired", v = 2)
public final class MediationNetworkWrapperInitState extends ContinuationImpl {
    public Object activity;
    public Object application;
    public Object cache;
    public Object deferred;
    public int index;
    public int label;
    public zc.a_2 mutex;
    public final AdapterCreator owner;
    public Object result;
    public Object suspendResult;
    public int attempts;
    public boolean started;

    public MediationNetworkWrapperInitState(AdapterCreator adapterCreator, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adapterCreator;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stores the resumed value in suspendResult rather than result and flags the resumption in
        // label's top bit. It passes null for initialize's other three arguments, so the resumed
        // call works from the state kept in these fields.
        this.suspendResult = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.initialize(null, null, null, this);
    }
}
