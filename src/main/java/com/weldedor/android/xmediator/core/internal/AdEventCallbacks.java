package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Result callback that reports success or failure as a message.
 */
public interface AdEventCallbacks {

    void onSuccess(@NotNull String message);

    void onError(@NotNull String message);
}
