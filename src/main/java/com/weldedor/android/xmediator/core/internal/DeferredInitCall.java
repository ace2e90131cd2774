package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.InitSettings;

import kotlin.jvm.functions.Function0;

/**
 * Captures an id string and InitSettings and waits until invoke to build an initialization
 * message: either the retry message from MediationInitializer or the running message from
 * InitialSetupCoroutine.
 */
public final class DeferredInitCall implements Function0 {
    public final int selector;
    public final String id;
    public final InitSettings settings;

    public DeferredInitCall(String id, InitSettings settings, int selector) {
        this.selector = selector;
        this.id = id;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        // Selector 0 yields the retry message and any other value the running message; both
        // helpers receive id first, then settings.
        switch (selector) {
            case 0:
                return MediationInitializer.retryMessage(id, settings);
            default:
                return InitialSetupCoroutine.buildRunningMessage(id, settings);
        }
    }
}
