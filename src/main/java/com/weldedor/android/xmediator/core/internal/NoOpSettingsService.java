/*
 * SettingsService that does nothing. isReady always returns false, and run returns Unit at once
 * without suspending or doing any work.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoOpSettingsService implements SettingsService {
    @Override
    public boolean isReady() {
        return false;
    }

    @Nullable
    @Override
    public Object run(@NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
