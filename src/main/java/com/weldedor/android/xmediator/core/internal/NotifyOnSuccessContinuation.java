/*
 * Tracks state for AdapterLoader2. invokeSuspend stores the incoming value in value, leaving
 * result untouched, sets the sign bit of labelState and calls notifyLoaded with null and this
 * object.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault", f = "AdapterLoaderDefault.kt", l = 192, m = "notifyOnSuccess", v = 2)
public final class NotifyOnSuccessContinuation extends Vb.c {
    public Object result;
    public Object value;
    public int labelState;
    public final AdapterLoader2 owner;

    public NotifyOnSuccessContinuation(AdapterLoader2 adapterLoaderDefault, Vb.c continuation) {
        super(continuation);
        this.owner = adapterLoaderDefault;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.value = obj;
        // For example, a labelState of 3 becomes -2147483645.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.notifyLoaded(null, this);
    }
}
