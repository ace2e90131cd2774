/*
 * Keeps the state of a suspended init-configuration setup between resumptions, including the
 * InitResponse2 being applied. Resuming stores the result and sets the sign bit of flags. It then
 * calls SdkInitializer.applyInitResult with the owner, null arguments and this object, and the set
 * bit tells that call to resume from the fields here.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.initialization.Initialize", f = "Initialize.kt", l = {388, 390}, m = "setupInitConfigurations", v = 2)
public final class SetupInitConfigurationsContinuation extends ContinuationImpl {
    public final SdkInitializer owner;
    public InitResponse2 initConfig;
    public Object pending;
    public Object stepState;
    public int flags;

    public SetupInitConfigurationsContinuation(SdkInitializer owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.pending = result;
        this.flags |= Integer.MIN_VALUE;
        return SdkInitializer.applyInitResult(this.owner, null, null, this);
    }
}
