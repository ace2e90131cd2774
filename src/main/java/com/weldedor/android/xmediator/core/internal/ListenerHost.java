/*
 * Contract for a component that collects impression-error listeners, reports whether it is enabled
 * and can be reset. Its onReady hook does nothing unless overridden.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ListenerHost {
    void addListener(@NotNull Function1<? super ImpressionError, Unit> listener);

    boolean isEnabled();

    default void onReady() {
    }

    void reset();
}
