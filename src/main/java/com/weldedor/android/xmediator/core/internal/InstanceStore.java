/*
 * Saves a batch of instances and returns a stored list, which may be null.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InstanceStore {
   void saveAll(@NotNull ArrayList instances);

   @Nullable
   ArrayList getAll();
}
