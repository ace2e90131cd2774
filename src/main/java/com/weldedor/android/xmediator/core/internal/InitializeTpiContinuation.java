/*
 * Holds the suspended state of SdkInitializer.applyInitConfig, saving the Partner and a value
 * across a suspension. On resumption it stores the result and re-enters that method with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
    c = "com.drabenex.xmediator.core.domain.initialization.Initialize",
    f = "Initialize.kt",
    l = {224},
    m = "initializeTPI",
    v = 2
)
public final class InitializeTpiContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final SdkInitializer initialize;
    public Partner tpi;
    public Object value;

    public InitializeTpiContinuation(SdkInitializer initialize, ContinuationImpl completion) {
        super(completion);
        this.initialize = initialize;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the top bit of state tells applyInitConfig this is a resumption, so it can take
        // its Partner from tpi rather than from the null argument.
        this.state |= Integer.MIN_VALUE;
        return SdkInitializer.applyInitConfig(this.initialize, (Partner)null, (ContinuationImpl)this);
    }
}
