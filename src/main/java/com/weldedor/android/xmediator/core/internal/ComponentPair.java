/*
 * Immutable holder that pairs a PrimaryComponent with a SecondaryComponent, both set once by the
 * constructor in public final fields.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class ComponentPair {
    @NotNull
    public final PrimaryComponent primary;
    @NotNull
    public final SecondaryComponent secondary;

    public ComponentPair(@NotNull PrimaryComponent primary, @NotNull SecondaryComponent secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
