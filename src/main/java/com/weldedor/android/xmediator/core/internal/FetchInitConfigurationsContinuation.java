/*
 * Keeps the state of SdkInitializer.requestInit between suspensions: a request slot, the last
 * resume result and a state word. When resumed, invokeSuspend stores the result and sets the
 * resumed flag. It then calls requestInit again with a null request and this object as the
 * continuation, and returns whatever that call returns.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = 343, m = "fetchInitConfigurations", v = 2)
public final class FetchInitConfigurationsContinuation extends ContinuationImpl {
    public Object request;
    public Object result;
    public int state;
    public final SdkInitializer service;

    public FetchInitConfigurationsContinuation(SdkInitializer service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function
        state |= 0x80000000;
        // The returned value is passed straight through, including a suspended marker if
        // requestInit suspends again.
        return service.requestInit((InitializationRequest) null, (ContinuationImpl) this);
    }
}
