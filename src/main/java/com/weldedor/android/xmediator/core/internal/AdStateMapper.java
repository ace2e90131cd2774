/*
 * Picks the next ActionChain link for an AdState by its enum position, through the shared INSTANCE
 * singleton.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class AdStateMapper implements ChainOfResponsibility.ActionChain {
    @NotNull
    public static final AdStateMapper INSTANCE = new AdStateMapper();

    @Override
    public final ChainOfResponsibility.ActionChain next(Object obj) {
        AdState adState = (AdState) obj;
        // Because this uses ordinal, reordering the AdState constants changes the mapping: 0 gives
        // the strategy resolver, 1 gives the default callback, and anything else gives null.
        int i = adState.ordinal();
        if (i == 0) {
            return BannerRequestStrategyResolver.INSTANCE;
        }
        if (i != 1) {
            return null;
        }
        return DefaultCallback.INSTANCE;
    }
}
