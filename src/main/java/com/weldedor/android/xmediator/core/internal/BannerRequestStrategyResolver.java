/*
 * Chooses the next ActionChain for an AdState from the state's ordinal. Ordinal 0 gives null when
 * the banner request cancelling toggle is on and this same resolver when it is off. Ordinal 1
 * gives DefaultCallback, ordinals 2 and 3 give AdStateMapper, ordinal 4 gives
 * LoadStrategyResolver, and any other ordinal throws.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class BannerRequestStrategyResolver implements ActionDispatcher.ActionChain {
    @NotNull
    public static final BannerRequestStrategyResolver instance = new BannerRequestStrategyResolver();

    @Override
    public final ActionDispatcher.ActionChain next(Object o) {
        AdState data = (AdState) o;
        // Throws NullPointerException for a null state before the switch runs.
        data.getClass();
        // Routing depends on constant order, so reordering or inserting AdState constants changes
        // which chain each state reaches.
        switch (data.ordinal()) {
            case 0:
                if (XMediatorToggles.INSTANCE.getBannerRequestCancellingFixEnabled()) {
                    return null;
                }
                return BannerRequestStrategyResolver.instance;
            case 1:
                return DefaultCallback.INSTANCE;
            case 2:
            case 3:
                return AdStateMapper.instance;
            case 4:
                return LoadStrategyResolver.INSTANCE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
