/*
 * Stateless singleton that maps a StatusCode to the next action chain by ordinal. Ordinal 1 gives
 * StatusMapper, ordinal 2 gives DefaultChain, and any other ordinal gives null. A null status
 * throws at getClass.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class RewardStatusMapper implements StatusChainMapper {
    @NotNull
    public static final RewardStatusMapper INSTANCE = new RewardStatusMapper();

    @Override
    public final ActionDispatcher.ActionChain next(Object value) {
        StatusCode status = (StatusCode) value;
        status.getClass();
        int ordinal = status.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                return null;
            }
            return DefaultChain.instance;
        }
        return StatusMapper.INSTANCE;
    }
}
