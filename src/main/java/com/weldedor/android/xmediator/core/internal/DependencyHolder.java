/*
 * Holds one Dependency, created in the constructor and fixed for the holder's lifetime.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class DependencyHolder {
    @NotNull
    public final Dependency dependency;

    public DependencyHolder() {
        Dependency created = new Dependency();
        dependency = created;
    }
}
