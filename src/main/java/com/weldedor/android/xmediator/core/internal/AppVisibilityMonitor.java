package com.weldedor.android.xmediator.core.internal;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.drabenex.xmediator.core.domain.banner.AppVisibilityState$appVisibilityFlow$1;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes app foreground and background visibility as a flow driven by the process lifecycle.
 */
public final class AppVisibilityMonitor {

    @NotNull
    public final rc.o visibilityFlow;

    public AppVisibilityMonitor() {
        LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        processLifecycleOwner.getClass();
        // The flow is built once per monitor and bound to the process-wide lifecycle owner.
        this.visibilityFlow = rc.q.l(rc.q.f(new AppVisibilityState$appVisibilityFlow$1(processLifecycleOwner, this, null)));
    }
}
