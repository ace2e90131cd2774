/*
 * Handles one app event asynchronously, taking a continuation and returning its outcome as a
 * nullable Object.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AppEvent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppEventHandler {
    @Nullable Object handleAppEvent(@NotNull AppEvent appEvent, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation);
}
