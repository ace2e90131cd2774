/*
 * Holds the suspended state of AdRepositoryStarter.startPhoneBannerServices: four saved arguments,
 * the value it resumes with, and the label of its suspension point. invokeSuspend records the
 * result and calls startPhoneBannerServices again with this object, passing null for both of its
 * other arguments.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryStarter", f = "AdRepositoryStarter.kt", l = {46,
        49}, m = "startPhoneBannerServices", v = 2)
public final class StartPhoneBannerServicesContinuation extends ContinuationImpl {
    public Object arg0;
    public Object arg1;
    public Object arg2;
    public Object arg3;
    public Object result;
    public int label;
    public final AdRepositoryStarter starter;

    public StartPhoneBannerServicesContinuation(AdRepositoryStarter starter, ContinuationImpl completion) {
        super(completion);
        this.starter = starter;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR-ing in the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.starter.startPhoneBannerServices(null, null, this);
    }
}
