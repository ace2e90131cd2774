package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Captures an AdShowDispatcher together with an AdRequestResult and, on invoke, builds one of four
 * messages from the pair: no fill, null ad notifier, placement, or null show listener.
 */
public final class DeferredOwnerCall implements Function0 {
    public final int selector;
    public final AdShowDispatcher owner;
    public final AdRequestResult request;

    public DeferredOwnerCall(AdShowDispatcher owner, AdRequestResult request, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        // Selector 0 goes to AdShowDispatcher.noFillMessage; 1 and 2 go to the notifier and
        // placement messages on ShowListenerAdapter; 3 and any other value go to the null show
        // listener message. Each helper receives owner, then request.
        switch (selector) {
            case 0:
                return AdShowDispatcher.noFillMessage(owner, request);
            case 1:
                return ((AdShowDispatcher.ShowListenerAdapter) null).adNotifierNullMessage(owner, request);
            case 2:
                return ((AdShowDispatcher.ShowListenerAdapter) null).placementMessage(owner, request);
            default:
                return ((AdShowDispatcher.ShowListenerAdapter) null).nullShowListenerMessage(owner, request);
        }
    }
}
