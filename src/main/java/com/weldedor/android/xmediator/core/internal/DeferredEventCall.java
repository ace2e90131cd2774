package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;

import kotlin.jvm.functions.Function0;

/**
 * Captures a PurchaseEvent and, on invoke, either passes it to
 * PurchaseTrackingService.trackPurchase or builds the purchase tracking message from it, depending
 * on the selector.
 */
public final class DeferredEventCall implements Function0 {
    public final int selector;
    public final PurchaseEvent event;

    public DeferredEventCall(PurchaseEvent event, int selector) {
        this.selector = selector;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // Only selector 0 performs the tracking call; any other value just builds the message.
        switch (selector) {
            case 0:
                return PurchaseTrackingService.trackPurchase(event);
            default:
                return PurchaseEventServiceImpl.purchaseTrackingMessage(event);
        }
    }
}
