/*
 * Stateless ActionDispatcher.ActionChain with no members of its own; callers share the single
 * INSTANCE.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class DefaultDispatchPolicy implements ActionDispatcher.ActionChain {

    @NotNull
    public static final DefaultDispatchPolicy INSTANCE = new DefaultDispatchPolicy();
}
