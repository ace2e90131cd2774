/*
 * Carries the paused state of a network initialization attempt and, when resumed, hands control
 * back into the initializer.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {403, 405}, m = "attemptNetworkInit", v = 2)
public final class AttemptNetworkInitContinuation extends Vb.c {

    public Partner partner;

    public Object spilledState;

    public Object spilledValue;

    public long spilledLong;

    public Object result;

    // Records which suspension point was reached; invokeSuspend sets its sign bit on resumption.
    public int label;

    public final SdkInitializer initializer;

    public AttemptNetworkInitContinuation(SdkInitializer sdkInitializer, Vb.c continuation) {
        super(continuation);
        this.initializer = sdkInitializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit while keeping the low bits flags that the re-entered method is
        // being resumed rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.initializer.preInitializeNetwork(null, 0L, this);
    }
}
