package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Captures one ShowListenerAdapter and, on invoke, builds one of four show-related messages about
 * it: showed, clicked, failed to show or network impression.
 */
public final class DeferredItemCall implements Function0 {
    public final int selector;
    public final AdShowDispatcher.ShowListenerAdapter item;

    public DeferredItemCall(AdShowDispatcher.ShowListenerAdapter item, int selector) {
        this.selector = selector;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Values 0, 1 and 2 select the showed, clicked and failed-to-show messages; 3 and any
        // other value select the network impression message. The captured adapter is the only
        // argument in every case.
        switch (selector) {
            case 0:
                return ((AdShowDispatcher.ShowListenerAdapter) null).showedMessage(item);
            case 1:
                return ((AdShowDispatcher.ShowListenerAdapter) null).clickedMessage(item);
            case 2:
                return ((AdShowDispatcher.ShowListenerAdapter) null).failedToShowMessage(item);
            default:
                return ((AdShowDispatcher.ShowListenerAdapter) null).networkImpressionMessage(item);
        }
    }
}
