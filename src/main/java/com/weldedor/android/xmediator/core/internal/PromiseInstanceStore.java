/*
 * A store of resolved ad instances: tryAdd reports whether an instance was accepted, poll hands
 * one out or null, getBestEntry gives a best entry or null, and registered listeners hear about
 * added and removed entries.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PromiseInstanceStore {
    @Nullable
    ResolvedAd.ResolvedAdEntry getBestEntry();

    void addListener(@NotNull PromiseStoreListener listener);

    boolean tryAdd(@NotNull ResolvedAd instance);

    @Nullable
    ResolvedAd poll();

    void removeListener(@NotNull PromiseStoreListener listener);

    @NotNull
    ArrayList getAll();

    int size();

    /**
     * Both callbacks default to doing nothing, so a listener overrides only the events it needs.
     */
    interface PromiseStoreListener {
        default void onAdded(@NotNull ResolvedAd.ResolvedAdEntry entry) {}

        default void onRemoved(@NotNull ResolvedAd.ResolvedAdEntry entry) {}
    }
}
