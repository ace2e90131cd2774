package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Instance filter to check whether an instance should be used or not.
 */
public interface InstanceFilter {
   /**
    * Returns true when the candidate may be used.
    */
   boolean accept(@NotNull EventType candidate);
}
