/*
 * Contract for a named collection of comparable elements offering getAll, pop, first, size, bulk
 * addAll and drain by count into a raw ArrayList.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrderedStack<T extends Comparable<? super T>> {
    @NotNull
    String getName();

    @NotNull
    List<T> getAll();

    @Nullable
    T pop();

    int size();

    boolean addAll(@NotNull List<? extends T> list);

    @Nullable
    T first();

    @NotNull
    ArrayList drain(int count);
}
