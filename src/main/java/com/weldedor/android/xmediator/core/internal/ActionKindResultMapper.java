/*
 * Chooses the next action chain for an ActionKind: only the kind at ordinal 2 continues to the
 * shared DefaultActionChain, and every other kind ends the chain by returning null.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class ActionKindResultMapper implements ActionKindMapper {
    @NotNull
    public static final ActionKindResultMapper instance = new ActionKindResultMapper();

    @Override
    public final ActionDispatcher.ActionChain next(Object obj) {
        ActionKind actionKind = (ActionKind) obj;
        // A null argument throws NullPointerException here.
        actionKind.getClass();
        if (actionKind.ordinal() != 2) {
            return null;
        }
        return DefaultActionChain.instance;
    }
}
