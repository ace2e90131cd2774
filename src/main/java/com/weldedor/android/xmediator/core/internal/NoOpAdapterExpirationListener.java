/*
 * Shared listener that ignores adapter expirations, for use wherever an AdapterExpirationListener2
 * is required but no reaction is wanted.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;

import org.jetbrains.annotations.NotNull;

public final class NoOpAdapterExpirationListener implements AdapterExpirationListener2 {

    @NotNull
    public static final NoOpAdapterExpirationListener instance = new NoOpAdapterExpirationListener();

    @Override
    public final void onAdapterExpired(@NotNull InternalLoadResult internalLoadResult, @NotNull AdapterExpirationInfo adapterExpirationInfo) {
        // The only effect is a NullPointerException when the load result is null. The expiration
        // info is ignored.
        internalLoadResult.getClass();
    }
}
