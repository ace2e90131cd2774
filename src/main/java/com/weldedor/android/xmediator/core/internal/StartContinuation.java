/*
 * Keeps the suspended state of initialize on AdRepositoryInitializer between resumptions. This
 * state is the saved locals, including a banner size and an iterator with its current element and
 * index, plus the resume result and a label marking the resume point. On resumption, invokeSuspend
 * records the result, sets label's sign bit and re-enters initialize with this object, passing
 * null as its first argument.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryStarter", f = "AdRepositoryStarter.kt", l = {35,
        36}, m = "start", v = 2)
public final class StartContinuation extends ContinuationImpl {
    public Object state;
    public Banner.Size bannerSize;
    public Object pending;
    public Iterator iterator;
    public Object current;
    public Object element;
    public int index;
    public Object result;
    public int label;
    public final AdRepositoryInitializer initializer;

    public StartContinuation(AdRepositoryInitializer initializer, ContinuationImpl completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= 0x80000000;
        return initializer.initialize(null, this);
    }
}
