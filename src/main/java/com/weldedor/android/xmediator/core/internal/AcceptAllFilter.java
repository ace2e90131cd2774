/*
 * Instance filter whose accept method returns true for every candidate, so nothing is excluded.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class AcceptAllFilter implements InstanceFilter {
    @Override
    public final boolean accept(@NotNull EventType instanceCandidate) {
        return true;
    }
}
