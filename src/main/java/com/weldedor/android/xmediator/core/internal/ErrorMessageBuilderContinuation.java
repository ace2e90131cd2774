/*
 * Continuation for EventSerializer.serialize, holding a builder field next to the resume label and
 * the resumed value.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorMessageBuilder", f = "ErrorMessageBuilder.kt", l = {16}, m = "buildFor", v = 2)
public final class ErrorMessageBuilderContinuation extends Vb.c {
    public ErrorReport2 builder;
    public int label;
    public final EventSerializer owner;
    public Object result;

    public ErrorMessageBuilderContinuation(EventSerializer eventSerializer, Vb.c continuation) {
        super(continuation);
        this.owner = eventSerializer;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.serialize(null, this);
    }
}
