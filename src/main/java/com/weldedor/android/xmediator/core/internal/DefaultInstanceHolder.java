/*
 * Provides a single shared QfMapper instance via INSTANCE, adding no members itself.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class DefaultInstanceHolder implements QfMapper {
  @NotNull
  public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
