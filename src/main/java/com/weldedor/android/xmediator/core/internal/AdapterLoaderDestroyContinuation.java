/*
 * Keeps the state of a suspended AdapterLoaderDefault.destroy call. Each invokeSuspend stores the
 * value it receives in result, sets the top bit of label and calls destroy again, passing this
 * object as its argument.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = 173, m = "destroy", v = 2)
public final class AdapterLoaderDestroyContinuation extends Vb.c {
    public Object L$0;
    public Object result;
    public int label;
    public final AdapterLoaderDefault this$0;

    public AdapterLoaderDestroyContinuation(AdapterLoaderDefault adapterLoaderDefault, Vb.c c1) {
        super(c1);
        this.this$0 = adapterLoaderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // as they were.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.destroy(this);
    }
}
