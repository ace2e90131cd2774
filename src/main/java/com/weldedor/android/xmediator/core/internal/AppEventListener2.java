/*
 * Single-method listener that is handed an AppEvent through onAppEvent.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AppEvent;

import org.jetbrains.annotations.NotNull;

public interface AppEventListener2 {
    void onAppEvent(@NotNull AppEvent appEvent);
}
