/*
 * Declares an object that exposes a non-null name and tag.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface Identifiable {

  @NotNull
  String getName();

  @NotNull
  String getTag();
}
