/*
 * Holds a no-argument Boolean supplier created at construction. The static isFlagEnabled reports
 * whether XMediatorComponents has an app key set.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class FlagChecker {
    @NotNull
    public final Function0<Boolean> isEnabledCheck;
    public FlagChecker(int i) {
        this.isEnabledCheck = new LogMessageLambda(21);
    }

    public static final boolean isFlagEnabled() {
        return XMediatorComponents.isAppKeySet();
    }
}
