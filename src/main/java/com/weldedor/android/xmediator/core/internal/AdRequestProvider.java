/*
 * Gives out the current InternalLoadResult request of an implementing type.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface AdRequestProvider {
    @NotNull
    InternalLoadResult getRequest();
}
