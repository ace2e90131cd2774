package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Told when a network (by class name) starts loading and when it has loaded.
 */
public interface AdEventCallbacks {

    void onSuccess(@NotNull String message);

    void onLoading(@NotNull String message);
}
