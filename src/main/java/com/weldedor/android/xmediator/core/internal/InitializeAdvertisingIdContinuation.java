/*
 * Continuation object for the suspending initializeAdvertisingId method of
 * DefaultSettingsInitializer. The activity and settings fields hold values the call keeps while
 * suspended, and label records where it resumes. DebugMetadata gives the source class, file and
 * method name for coroutine debugging.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer", f = "DefaultSettingsInitializer.kt", l = {219}, m = "initializeAdvertisingId", v = 2)
public final class InitializeAdvertisingIdContinuation extends ContinuationImpl {
    public Object activity;

    public Object result;

    @Nullable
    public Object settings;
    public int label;
    public final DefaultSettingsInitializer stats;

    public InitializeAdvertisingIdContinuation(DefaultSettingsInitializer initializer, ContinuationImpl owner) {
        super(owner);
        this.stats = initializer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Saves the resumed value and sets the top bit of label. It then calls the static
        // initializeAdvertisingId again with a null argument and this object, and passes back
        // whatever it returns, including a suspension marker.
        this.result = obj;
        int label = 0x80000000 | this.label;
        this.label = label;
        return DefaultSettingsInitializer.initializeAdvertisingId(this.stats, null, this);
    }
}
