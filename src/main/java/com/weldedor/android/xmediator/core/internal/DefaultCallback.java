/*
 * Single shared ActionDispatcher.ActionChain instance that declares no members of its own.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class DefaultCallback implements ActionDispatcher.ActionChain {
    @NotNull
    public static final DefaultCallback INSTANCE = new DefaultCallback();
}
