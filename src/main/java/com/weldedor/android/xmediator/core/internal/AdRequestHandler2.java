/*
 * Contract for a suspending handler that takes purchase request data and yields a Double result.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface AdRequestHandler2 {
    Object handle(@NotNull PurchaseRequestData request, @NotNull Continuation<? super Double> continuation);
}
