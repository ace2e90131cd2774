/*
 * Names a service scope and holds a set of string keys. The shared APPLICATION scope is named
 * "application" and has an empty key set. No equals is defined, so scopes compare by identity.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Set;

import kotlin.collections.EmptySet;

import org.jetbrains.annotations.NotNull;

public final class ServiceScope {
   @NotNull
   public static final ServiceScope APPLICATION = new ServiceScope("application", (Set) EmptySet.INSTANCE);
   @NotNull
   public final Set<String> keys;
   @NotNull
   public final String name;

   public ServiceScope(@NotNull String name, @NotNull Set<String> keys) {
      this.name = name;
      this.keys = keys;
   }
}
