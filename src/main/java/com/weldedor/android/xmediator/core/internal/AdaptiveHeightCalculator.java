/*
 * Declares one height calculation from a context, an int and an optional Integer, which may yield
 * null.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdaptiveHeightCalculator {

    @Nullable
    Integer calculateAdaptiveHeight(@NotNull Context context, int i, @Nullable Integer num);
}
