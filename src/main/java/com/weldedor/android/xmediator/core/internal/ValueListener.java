/*
 * Callback that receives one non-null value of any type.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ValueListener {
    void accept(@NotNull Object obj);
}
