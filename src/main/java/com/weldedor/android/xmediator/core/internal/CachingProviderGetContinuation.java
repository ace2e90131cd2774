/*
 * Continuation for AdapterRegistry.getAdapter, with key and lock fields kept alongside the resume
 * label and the resumed value.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider", f = "CachingMediationNetworkWrapperProvider.kt", l = {54}, m = "get", v = 2)
public final class CachingProviderGetContinuation extends Vb.c {
    public String key;
    public zc.a_2 lock;
    public int label;
    public final AdapterRegistry provider;
    public Object result;

    public CachingProviderGetContinuation(AdapterRegistry adapterRegistry, Vb.c continuation) {
        super(continuation);
        this.provider = adapterRegistry;
    }

    @Override
    public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.provider.getAdapter(null, this);
    }
}
