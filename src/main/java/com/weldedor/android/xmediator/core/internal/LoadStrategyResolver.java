/*
 * Picks the next action in a chain from an ad state's ordinal, using one shared stateless
 * instance.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class LoadStrategyResolver implements ActionDispatcher.ActionChain {
    @NotNull
    public static final LoadStrategyResolver INSTANCE = new LoadStrategyResolver();

    @Override
    public final ActionDispatcher.ActionChain next(Object obj) {
        AdState adState = (AdState) obj;
        // getClass() makes a null state fail here with a NullPointerException before the ordinal
        // is read.
        adState.getClass();
        int i = adState.ordinal();
        if (i == 0) {
            return CancelPolicyMapper.INSTANCE;
        }
        if (i == 1) {
            return DefaultCallback.INSTANCE;
        }
        // Any ordinal of 2 or more ends the chain with null.
        return null;
    }
}
