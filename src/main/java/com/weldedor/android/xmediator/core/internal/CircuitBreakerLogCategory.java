/*
 * Holds the constant string CIRCUIT-BREAKER, assigned once in the static initializer and exposed
 * as a log category.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class CircuitBreakerLogCategory {

    @NotNull
    public static final String logCategory;

    static {
        String str = "CIRCUIT-BREAKER";
        logCategory = str;
    }
}
