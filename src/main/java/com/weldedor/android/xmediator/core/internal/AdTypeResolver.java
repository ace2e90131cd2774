/*
 * Turns a possibly null set of exit reason codes into an AdapterResult2, or null.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

public interface AdTypeResolver {
    @Nullable
    AdapterResult2 resolve(@Nullable Set<? extends ExitReasonCode> failureReasons);
}
