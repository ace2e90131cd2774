/*
 * Holds a mutable collection of ErrorReport2 items that callers add to, read as a list and remove
 * from.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RequestAdapter {
    void addItem(@NotNull ErrorReport2 item);

    @NotNull
    List<ErrorReport2> getItems();

    void removeItem(@NotNull ErrorReport2 item);
}
