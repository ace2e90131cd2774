package com.weldedor.android.xmediator.core.internal;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.ui.tooling.animation.clock.Utils_androidKt;

import kotlin.jvm.functions.Function0;

/**
 * Carries a source object and two long values and, on invoke, passes them to one of two helpers.
 * The source field is typed Object because each branch casts it to a different concrete type.
 */
public final class DeferredTransitionCall implements Function0 {
    public final int selector;
    /**
     * Must be a CacheKey when selector is 0 and an InfiniteTransition.TransitionAnimationState
     * otherwise; a mismatch makes the cast in invoke throw ClassCastException.
     */
    public final Object source;
    public final long from;
    public final long to;

    /**
     * The parameter order differs from the field order: from and to come first, then selector,
     * then source.
     */
    public DeferredTransitionCall(long from, long to, int selector, Object source) {
        this.selector = selector;
        this.source = source;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                long from = this.from;
                long to = this.to;
                // expiredMessage receives the key first, then from, then to.
                return WaterfallResponseCache.expiredMessage((CacheKey) source, from, to);
            }
            default: {
                long to = this.to;
                return Utils_androidKt.c((InfiniteTransition.TransitionAnimationState) source, this.from, to);
            }
        }
    }
}
