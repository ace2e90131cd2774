/*
 * Picks the next cancel-policy chain step for an ad state from the state's ordinal. Ordinals 2 to
 * 4 share DefaultCancelPolicy2, 1 maps to ReplaceCancelPolicy, 0 depends on a toggle, and any
 * other ordinal throws NoWhenBranchMatchedException.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class CancelPolicyMapper implements ActionDispatcher.ActionChain {
    @NotNull
    public static final CancelPolicyMapper INSTANCE = new CancelPolicyMapper();
    
    @Override
    public final ActionDispatcher.ActionChain next(final Object o) {
        // The argument must be an AdState: any other type fails the cast, and null fails the
        // getClass check.
        final AdState adState = (AdState)o;
        adState.getClass();
        switch (adState.ordinal()) {
            default: {
                throw new NoWhenBranchMatchedException();
            }
            case 4: {
                return DefaultCancelPolicy2.INSTANCE;
            }
            case 3: {
                return DefaultCancelPolicy2.INSTANCE;
            }
            case 2: {
                return DefaultCancelPolicy2.INSTANCE;
            }
            case 1: {
                return ReplaceCancelPolicy.INSTANCE;
            }
            case 0: {
                // With the cancelling toggle on, state 0 ends the chain with null; with it off,
                // this same mapper is returned.
                if (XMediatorToggles.INSTANCE.getBannerRequestCancellingFixEnabled()) {
                    return null;
                }
                return CancelPolicyMapper.INSTANCE;
            }
        }
    }
}
