/*
 * Stateless singleton that maps a StatusCode to the next action chain by ordinal. Ordinal 0 gives
 * PassThroughChain, ordinal 2 gives DefaultChain, and any other ordinal gives null. A null status
 * throws at getClass.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class EcpmStatusMapper implements StatusChainMapper {
    @NotNull
    public static final EcpmStatusMapper INSTANCE = new EcpmStatusMapper();

    @Override
    public final ActionDispatcher.ActionChain next(Object value) {
        StatusCode status = (StatusCode) value;
        status.getClass();
        int ordinal = status.ordinal();
        if (ordinal != 0) {
            if (ordinal != 2) {
                return null;
            }
            return DefaultChain.instance;
        }
        return PassThroughChain.INSTANCE;
    }
}
