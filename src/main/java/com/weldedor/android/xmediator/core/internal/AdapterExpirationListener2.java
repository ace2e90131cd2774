/*
 * Listener told when a loaded adapter result expires, receiving both the load result and the
 * expiration info.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;

import org.jetbrains.annotations.NotNull;

public interface AdapterExpirationListener2 {
    void onAdapterExpired(@NotNull InternalLoadResult internalLoadResult, @NotNull AdapterExpirationInfo adapterExpirationInfo);
}
