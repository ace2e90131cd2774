/*
 * InstanceHolder that never has an instance: getInstance always yields null, and refresh finishes
 * at once with Unit without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyInstanceHolder implements InstanceHolder {

    @Override
    @Nullable
    public final BehavioralStatsTimeSeries getInstance() {
        return null;
    }

    @Override
    @Nullable
    public final Object refresh(@NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
