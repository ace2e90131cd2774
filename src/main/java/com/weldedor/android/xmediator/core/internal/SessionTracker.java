/*
 * Declares a tracker that is set up with the Android Application, closed when done, and asked for
 * a property map at a given memory level.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface SessionTracker {
    @NotNull
    Map<String, Object> collectProperties(@NotNull MemoryLevel level);

    void init(@NotNull Application application);

    void close();
}
