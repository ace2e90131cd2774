/*
 * Wraps the events API instance handed in at construction and exposes it as a final field.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder {

    @NotNull
    public final EventsApi eventsApi;

    public ConfigHolder(@NotNull EventsApi eventsApi) {
        this.eventsApi = eventsApi;
    }
}
