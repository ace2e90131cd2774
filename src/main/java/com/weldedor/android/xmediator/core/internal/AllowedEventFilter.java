/*
 * Accepts an event type only when it is in the list given at construction, so an empty list
 * rejects everything; the list is kept by reference, not copied.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AllowedEventFilter implements InstanceFilter {

    @NotNull
    public final List<EventType> allowed;

    public AllowedEventFilter(@NotNull List<? extends EventType> allowed) {
        this.allowed = (List<EventType>) allowed;
    }

    @Override
    public final boolean accept(@NotNull EventType eventType) {
        return allowed.contains(eventType);
    }
}
