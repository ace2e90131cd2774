/*
 * Builds an ActionDispatcher for AdState from AdStateMapper.instance and false, and at
 * construction registers the given callback for AdState.Load under DefaultCallback.INSTANCE.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LoadStateHolder {

    @NotNull
    public final ActionDispatcher<AdState> dispatcher = new ActionDispatcher<>(AdStateMapper.instance, false);

    public LoadStateHolder(@NotNull Function0<Unit> function0) {
        dispatcher.register(DefaultCallback.INSTANCE, AdState.Load, function0);
    }
}
