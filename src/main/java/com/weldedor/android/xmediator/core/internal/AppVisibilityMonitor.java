/*
 * Exposes a Flow of AppVisibility values built by appVisibilityFlow from ProcessLifecycleOwner,
 * whose lifecycle follows the whole app process rather than a single activity.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.drabenex.xmediator.core.domain.banner.AppVisibilityStateKt;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class AppVisibilityMonitor {

    @NotNull
    public final Flow<AppVisibility> visibilityFlow;

    public AppVisibilityMonitor() {
        LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        processLifecycleOwner.getClass();
        // The Flow is created once, in the constructor, and the same object is returned to every
        // reader of the field.
        this.visibilityFlow = AppVisibilityStateKt.appVisibilityFlow(processLifecycleOwner, this);
    }
}
