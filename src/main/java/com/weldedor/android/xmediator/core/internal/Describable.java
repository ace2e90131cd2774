/*
 * Declares describe, which returns a non-null textual description.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface Describable {
    @NotNull
    String describe();
}
