/*
 * Bundles an identifier source and a time source. The identifier source is the given UUID
 * generator, and the time source is always a new SystemClock2.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class ComponentHolder {

    @NotNull
    public final Identifiable identifiable;

    @NotNull
    public final TimeSource timeSource;

    public ComponentHolder(UuidGenerator uuidGenerator) {
        SystemClock2 systemClock2 = new SystemClock2();
        this.identifiable = uuidGenerator;
        this.timeSource = systemClock2;
    }
}
