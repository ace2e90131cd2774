/*
 * Continuation object that holds the suspended state of MediationInitializer's developer-settings
 * setup, namely its receiver, last result and resume label, so the call can continue after a
 * suspension point.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer", f = "DefaultSettingsInitializer.kt", l = {124, 126}, m = "initDebuggingSettings", v = 2)
public final class InitDebuggingSettingsContinuation extends ContinuationImpl {
    public Object receiver;
    public Object result;
    public final MediationInitializer initializer;
    public int label;

    public InitDebuggingSettingsContinuation(MediationInitializer defaultSettingsInitializer, ContinuationImpl continuation) {
        super(continuation);
        this.initializer = defaultSettingsInitializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Under Kotlin's continuation convention, the set sign bit of label tells
        // initDeveloperSettings to resume from this object, so its other argument is passed as
        // null.
        this.label |= Integer.MIN_VALUE;
        return MediationInitializer.initDeveloperSettings(this.initializer, null, this);
    }
}
