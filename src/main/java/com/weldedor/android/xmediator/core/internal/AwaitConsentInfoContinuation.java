/*
 * Holds the suspension state for I6Dispatcher.awaitRequestConsentInfo: three saved values, the
 * last result and a label. When it is resumed, it hands itself back to that method.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.cmp.CMPAutomationService", f = "CMPAutomationService.kt", l = {44, 45, 46}, m = "awaitRequestConsentInfo", v = 2)
public final class AwaitConsentInfoContinuation extends Vb.c {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final I6Dispatcher this$0;

    public AwaitConsentInfoContinuation(I6Dispatcher dispatcher, Vb.c continuation) {
        super(continuation);
        this.this$0 = dispatcher;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object object) {
        this.result = object;
        // Sets the sign bit of label before re-entering and leaves the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitRequestConsentInfo((I6Dispatcher.ConsentRequest) null, (nc.t) null, (Vb.c) this);
    }
}
