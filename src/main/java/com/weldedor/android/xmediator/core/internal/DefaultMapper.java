/*
 * Provides one shared, field-less Mapper through the static instance field.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class DefaultMapper implements Mapper {
    @NotNull
    public static final DefaultMapper instance = new DefaultMapper();
}
