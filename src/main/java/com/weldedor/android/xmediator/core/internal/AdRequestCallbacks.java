/*
 * Declares the three callbacks an ad request reports through, each of which receives an adapter
 * load result.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRequestCallbacks {
    @Nullable
    Unit onRequest(@NotNull AdapterLoadResult.Success success);

    void onSuccess(@NotNull AdapterLoadResult.Failure failure);

    void onFailure(@NotNull AdapterLoadResult.Failure failure);
}
