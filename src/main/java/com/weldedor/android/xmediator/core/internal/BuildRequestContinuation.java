/*
 * Carries state for InitializationRequestBuilder.build. Each re-entry stores the incoming value,
 * flags labelState and hands this object back to build, returning what build returns.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.initialization.settings.SettingsRequestFactory", f = "SettingsRequestFactory.kt", l = 20, m = "build", v = 2)
public final class BuildRequestContinuation extends Vb.c {
    public boolean forceRefresh;
    public boolean includeDebug;
    public AppDetails request;
    public Object result;
    public int labelState;
    public final InitializationRequestBuilder factory;

    public BuildRequestContinuation(InitializationRequestBuilder settingsRequestFactory, Vb.c continuation) {
        super(continuation);
        this.factory = settingsRequestFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the low bits, so a labelState of
        // 0 becomes -2147483648 and 1 becomes -2147483647.
        this.labelState |= Integer.MIN_VALUE;
        return this.factory.build(this);
    }
}
