/*
 * Saved state for a suspended HostPinger.ping call. The label, requestState and last result
 * persist between suspensions, and invokeSuspend resumes by calling ping again with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingVerifierDefault", f = "PingVerifierDefault.kt", l = 10, m = "ping", v = 2)
public final class PingVerifierPingContinuation extends ContinuationImpl {
    public int label;
    public final HostPinger owner;
    public Object requestState;
    public Object result;

    public PingVerifierPingContinuation(HostPinger hostPinger, ContinuationImpl continuation) {
        super(continuation);
        this.owner = hostPinger;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The top bit of label marks a resumption. ping's first argument is passed as null, so the
        // resumed call relies on the state kept in this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.ping(null, this);
    }
}
