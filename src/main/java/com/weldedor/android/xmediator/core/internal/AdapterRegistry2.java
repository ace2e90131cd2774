/*
 * Holds a global, replaceable map of string keys to Mapping, initially empty.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AdapterRegistry2 {

  @NotNull
  public static Map<String, Mapping> adapters = java.util.Collections.emptyMap();
}
