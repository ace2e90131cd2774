/*
 * Storage contract for pending ErrorReport2 items; the JetBrains annotations mark every argument
 * and the returned list as non-null for Kotlin callers.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A store of error reports waiting to be sent: read them all, add one, drop one once sent.
 */
public interface ItemRegistry {
    @NotNull
    List<ErrorReport2> getItems();

    void addItem(@NotNull ErrorReport2 errorReport2);

    void removeItem(@NotNull ErrorReport2 errorReport2);
}
