/*
 * Carries no fields or methods, so only its type or identity can matter.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton marker object.
 */
public final class EmptyMarker {

    @NotNull
    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
