/*
 * Declares a suspending handler for a purchase event, which resumes with Unit or may return its
 * result directly.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseEventHandler {

  @Nullable
  Object handle(@NotNull PurchaseEvent purchaseEvent, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation);
}
