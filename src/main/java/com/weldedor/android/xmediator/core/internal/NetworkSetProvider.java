/*
 * Supplies the enabled ServiceScope entries as a non-null Set.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface NetworkSetProvider {
    @NotNull
    Set<ServiceScope> getEnabledNetworks();
}
