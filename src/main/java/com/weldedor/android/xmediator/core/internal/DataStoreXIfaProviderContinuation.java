/*
 * Holds the saved state of a suspended provide call on the given XifaStorage, including cachedId.
 * When resumed, invokeSuspend stores the result and sets the sign bit of flags. It then calls
 * provide again with this object, and the set bit tells provide to continue from these fields
 * rather than begin a new lookup.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.infrastructure.providers.DataStoreXIfaProvider", f = "DataStoreXIfaProvider.kt", l = {27, 29}, m = "provide", v = 2)
public final class DataStoreXIfaProviderContinuation extends ContinuationImpl {
    public String cachedId;
    public final XifaStorage provider;
    public Object state;
    public Object holder;
    public Object lookupResult;
    public int flags;

    public DataStoreXIfaProviderContinuation(XifaStorage provider, ContinuationImpl continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.state = result;
        this.flags |= Integer.MIN_VALUE;
        return this.provider.provide(this);
    }
}
