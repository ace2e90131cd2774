/*
 * Continuation object for the suspending clearDevice method of ChildDirectedClearProcessorDefault.
 * Its fields hold that call's saved values and resume state. DebugMetadata gives the source class,
 * file and method name for coroutine debugging.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.providers.ChildDirectedClearProcessorDefault", f = "ChildDirectedClearProcessorDefault.kt", l = {10}, m = "clearDevice", v = 2)
public final class ConsentSanitizeContinuation extends ContinuationImpl {
    public ConsentSnapshot snapshot;
    public ChildDirectedClearProcessorDefault sanitizer;
    public Object result;
    public int state;
    public final ChildDirectedClearProcessorDefault stats;

    public ConsentSanitizeContinuation(ChildDirectedClearProcessorDefault processor, ContinuationImpl owner) {
        super(owner);
        this.stats = processor;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stores the resumed value and sets the top bit of state with Integer.MIN_VALUE. It then
        // re-enters clearDevice with a null argument and this object, and returns that call's
        // result unchanged, which can be a suspension marker.
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.stats.clearDevice(null, this);
    }
}
